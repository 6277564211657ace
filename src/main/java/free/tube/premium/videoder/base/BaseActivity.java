/*
 * Base for the app's activities. On create and again on every resume it sets the status bar colour
 * and icon contrast from the selected light or dark theme. Every touch event is passed to an
 * analytics helper before the normal dispatch.
 */
package free.tube.premium.videoder.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import free.tube.premium.videoder.util.ThemeHelper;

import io.nortaria.vanced.R;

@SuppressLint("Registered")
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Chooses the light or dark status bar colour resource. Dark status bar icons are turned on
     * only for the light theme, so the icons contrast with the bar.
     */
    public static void setStatusBarStyles(@NonNull final BaseActivity activity) {
        final Window window = activity.getWindow();
        window.setStatusBarColor(ThemeHelper.isLightThemeSelected(activity) ? ContextCompat.getColor(activity,
                R.color.light_status_bar_color) : ContextCompat.getColor(activity,
                R.color.dark_status_bar_color));
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(
                ThemeHelper.isLightThemeSelected(activity));
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent me) {
        // The event is reported with the tag "butterknife", and the default dispatch result is
        // returned unchanged.
        DetectTouchUtils.activityOnTouch("butterknife", me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    public void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        setStatusBarStyles(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Applied again on resume, so the bar also follows a theme change made while this activity
        // was in the background.
        setStatusBarStyles(this);
    }

}
