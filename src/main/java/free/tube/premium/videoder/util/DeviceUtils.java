/*
 * Static helpers that read the screen through a context's resources: converting dp to pixels,
 * checking orientation and checking the screen size class.
 */
package free.tube.premium.videoder.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static int dpToPx(final int dp, final Context context) {
        // applyDimension scales by the display density, and the cast drops the fraction: 10 dp at
        // density 2.625 gives 26.25, which becomes 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static boolean isLandscape(final Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A large or bigger screen, as the platform sizes them. */
    public static boolean isTablet(final Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
