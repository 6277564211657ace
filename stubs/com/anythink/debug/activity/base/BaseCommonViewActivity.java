// Stands in for AnyThink's debug BaseCommonViewActivity (ad SDK, not served), for the leftover
// BaseCommonViewActivityClickListener: its two click handlers, which do nothing here.
package com.anythink.debug.activity.base;

import android.app.Activity;
import android.view.View;

public class BaseCommonViewActivity extends Activity {
    public static void $r8$lambda$gVRyzI_cpJbaQJVnJUw17RH_1ug(BaseCommonViewActivity activity, View view) {
    }

    public static void $r8$lambda$syc7NIY62RrOEt_W47ILSf53rOU(BaseCommonViewActivity activity, View view) {
    }
}
