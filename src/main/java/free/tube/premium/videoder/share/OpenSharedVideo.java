/*
 * Takes a shared link from the intent's data URI or, if absent, its EXTRA_TEXT. It rewrites
 * recognised video or channel links into YouTube form, stores the result in Utils.VIDEO_LINK,
 * starts SplashActivity and finishes. Missing or unrecognised input shows a toast and finishes.
 * Launches go through startActivityWithAdCheck, which passes the intent to
 * BrandSafetyUtils.detectAdClick first.
 */
package free.tube.premium.videoder.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import es.dmoral.toasty.Toasty;

import io.nortaria.vancedtube.activities.MainActivity;
import io.nortaria.vancedtube.activities.SplashActivity;

public class OpenSharedVideo extends Activity {
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent.getData() == null && intent.getStringExtra(Intent.EXTRA_TEXT) == null) {
            Toasty.error(getApplicationContext(), "Something went wrong!").show();
            finish();
        } else {
            // The data URI wins when both are present.
            String stringExtra = intent.getData() != null ? intent.getData().toString() : intent.getStringExtra(Intent.EXTRA_TEXT);
            if (stringExtra.contains("videolink.example/v?=")) {
                Utils.VIDEO_LINK = stringExtra.replace("videolink.example/v?=", "youtu.be/");
                startActivityWithAdCheck(this, new Intent(this, SplashActivity.class));
                finish();
            } else if (stringExtra.contains("videolink.example/ch?=")) {
                Utils.VIDEO_LINK = stringExtra.replace("videolink.example/ch?=", "youtube.com/channel/");
                startActivityWithAdCheck(this, new Intent(this, SplashActivity.class));
                finish();
            } else {
                Toasty.warning(getApplicationContext(), "This is not a valid video link!").show();
                finish();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("butterknife", ev);
        return super.dispatchTouchEvent(ev);
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 2345 finishes without overlay permission and otherwise opens MainActivity while
        // this activity stays open. Code 1234 only finishes when the permission is missing.
        if (requestCode == 2345) {
            if (!Settings.canDrawOverlays(this)) {
                finish();
            } else {
                startActivityWithAdCheck(this, new Intent(this, MainActivity.class));
            }
        }
        if (requestCode == 1234 && !Settings.canDrawOverlays(this)) {
            finish();
        }
    }

    public static void startActivityWithAdCheck(Context contextParam, Intent mainActivityIntent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // The log line is written even for a null intent, which then starts nothing.
        if(mainActivityIntent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(mainActivityIntent, "butterknife");

        contextParam.startActivity(mainActivityIntent);
    }
}
