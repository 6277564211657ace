// Stands in for SafeDK's DetectTouchUtils (injected instrumentation, not served): a reported touch
// changes nothing, so the activity dispatches it as without SafeDK.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public final class DetectTouchUtils {
    private DetectTouchUtils() {
    }

    public static void activityOnTouch(String sdk, MotionEvent event) {
    }
}
