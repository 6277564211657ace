/*
 * Receives a link through an intent's data URI or EXTRA_TEXT, checks it against one fixed prefix
 * and, on a match, starts SplashActivity before finishing; every path through onCreate ends in
 * finish. Activity starts go through startActivityTracked and every touch goes through
 * dispatchTouchEvent, so the tracking library sees both. onActivityResult handles two request
 * codes tied to the overlay permission.
 */
package io.nortaria.vancedtube.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.Toast;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import es.dmoral.toasty.Toasty;

import free.tube.premium.videoder.share.Utils;

import io.nortaria.vancedtube.activities.MainActivity;
import io.nortaria.vancedtube.activities.SplashActivity;

/**
 * Entry point for shared or opened links: rewrites a matching link, hands it to SplashActivity
 * through Utils.VIDEO_LINK, and always finishes.
 */
public class YTubeView extends Activity {
    public static int overlayRequestCode = 1234;
    public static int mainActivityRequestCode = 2345;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The else pairs with the innermost if: on Android M and later a returned main activity
        // request finishes without the overlay permission and starts MainActivity with it; below M
        // nothing happens.
        if (requestCode == mainActivityRequestCode)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                if (!Settings.canDrawOverlays(this))
                    finish();
                else
                {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivityTracked(this, intent);
                }

        // For the overlay request only a missing permission matters; a granted one leaves the
        // activity running.
        if (requestCode == overlayRequestCode)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                if (!Settings.canDrawOverlays(this))
                    finish();

    }

    public void handleCreate(Bundle savedInstanceState) {
        // onCreate delegates here, so this is where the required super.onCreate call happens.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        if (intent.getData() == null && intent.getStringExtra(Intent.EXTRA_TEXT) == null) {
            Toasty.error(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            String url;
            // The data URI wins when both sources are present.
            if (intent.getData() != null)
                url = intent.getData().toString();
            else
                url = intent.getStringExtra(Intent.EXTRA_TEXT);

            if (url.contains("links.example/v?=")) {
                Toasty.success(getApplicationContext(), "Valid video link!", Toast.LENGTH_SHORT).show();
                url = url.replace("links.example/v?=", "youtu.be/");
                Utils.VIDEO_LINK = url;

                Intent openSplash = new Intent(this, SplashActivity.class);
                startActivityTracked(this,openSplash);
                finish();
            } else {
                Toasty.warning(getApplicationContext(), "This is not a valid video link!", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    public static void startActivityTracked(Activity activity, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped silently after the log line.
        if(intent == null) return;

        BrandSafetyUtils.detectAdClick(intent,"com.smaato");
        activity.startActivity(intent);
    }

// Forwards touches to the ad SDK's click detection
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("com.smaato",ev);
        return super.dispatchTouchEvent(ev);
    }


@Override
public void onCreate(Bundle bundle) {
        // The getIntent result below is discarded; handleCreate reads the intent again.
        Logger.d("Smaato|SafeDK: Execution> Lio/nortaria/vancedtube/share/YTubeView;->onCreate(Landroid/os/Bundle;)V");
            getIntent();
            handleCreate(bundle);
    }
}
