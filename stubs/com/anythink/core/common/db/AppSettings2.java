// Stands in for AnyThink's AppSettings2 (ad SDK, not served), for the leftover StorageHelper: the
// settings an AdStore is opened with.
package com.anythink.core.common.db;

import android.content.Context;

public final class AppSettings2 {
    final Context context;

    private AppSettings2(Context context) {
        this.context = context;
    }

    public static AppSettings2 getInstance(Context context) {
        return new AppSettings2(context);
    }
}
