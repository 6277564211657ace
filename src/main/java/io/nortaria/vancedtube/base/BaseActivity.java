/*
 * Base activity that colors the status bar to match the theme and passes every touch event to
 * DetectTouchUtils before normal dispatch. onCreate hands over to onCreateInternal, which runs
 * super.onCreate and then sets the color.
 */
package io.nortaria.vancedtube.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.util.ThemeHelper;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {
    public static void applyStatusBarColor(Activity activity) {
        // The light status bar color is used when ThemeHelper.OooO0o0 returns true, the dark one
        // otherwise.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity,
                ThemeHelper.OooO0o0(activity) ? R.color.light_status_bar_color : R.color.dark_status_bar_color));
    }

    protected void onCreateInternal(Bundle savedInstanceState) {
        // A subclass overriding onCreateInternal must still call this version, or super.onCreate
        // never runs and Android throws when the activity is created.
        super.onCreate(savedInstanceState);
        applyStatusBarColor(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.activityOnTouch("com.smaato", event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.d("Smaato|SafeDK: Execution> Lio/nortaria/vancedtube/base/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
        getIntent();
        onCreateInternal(savedInstanceState);
    }
}
