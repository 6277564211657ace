// Stands in for Vungle's FilePreferences (ad SDK, not served), for NavigationHelperRunnable: the
// step that writes its values, which does nothing without the SDK.
package com.vungle.ads.internal.persistence;

import java.util.Map;

public class FilePreferences {
    public static void $r8$lambda$GST_qzudpgJN07YH8XZG4RGqk5Q(FilePreferences preferences, Map map) {
    }
}
