// Stands in for SafeDK's com.safedk.android.utils.Logger (injected instrumentation, not served):
// the app's trace calls stay and log nothing, as without SafeDK.
package com.safedk.android.utils;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
    }
}
