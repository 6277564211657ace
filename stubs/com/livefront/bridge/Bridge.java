// Stands in for livefront Bridge (com.livefront.bridge, not served): fragments save and restore
// their state through the handler the app installs, straight into the framework's Bundle.
package com.livefront.bridge;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class Bridge {
    private static SavedStateHandler handler;

    private Bridge() {
    }

    public static void initialize(Context context, SavedStateHandler savedStateHandler) {
        handler = savedStateHandler;
    }

    public static void saveInstanceState(Fragment target, Bundle state) {
        if (handler != null) {
            handler.saveInstanceState(target, state);
        }
    }

    public static void restoreInstanceState(Fragment target, Bundle state) {
        if (handler != null && state != null) {
            handler.restoreInstanceState(target, state);
        }
    }
}
