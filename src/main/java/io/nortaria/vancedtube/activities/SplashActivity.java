/*
 * Runs at launch to set up push notifications, remote ad settings, the stored country and
 * language, the extractor library and the first-launch date, then hands off to the main screen.
 * The order inside onCreate matters: the theme is applied before super.onCreate, and the main
 * activity starts only from the ad SDK's initialization callback, after which this activity
 * finishes itself. Touches on this screen and the activity start are also reported to SafeDK's ad
 * detection helpers.
 */
package io.nortaria.vancedtube.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.annimon.stream.Stream;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.onesignal.OneSignal;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import free.tube.premium.videoder.base.BaseActivity;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.Localization;
import free.tube.premium.videoder.util.SharedPrefsHelper;
import free.tube.premium.videoder.util.ThemeHelper;

import io.nortaria.vancedtube.ads_manager.AdsUtils;
import io.nortaria.vancedtube.util.DateTimeUtils;

import java.util.Date;
import java.util.Locale;

import org.schabi.newpipe.extractor.NewPipe;

public class SplashActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        Logger.d("Smaato|SafeDK: Execution> Lio/nortaria/vancedtube/activities/SplashActivity;->onCreate(Landroid/os/Bundle;)V");

        getIntent();

        // The theme must be set before super.onCreate so the window is created with it.
        setTheme(ThemeHelper.getThemeResId(this));
        super.onCreate(savedInstanceState);
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        AdsUtils.fetchRemoteAdConfig(this);

        // RE-SET THE APP COUNTRY
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        String count = AppUtils.getCountry2(this);
        // The language comes from the first available locale whose country matches the current
        // country code, for example a locale such as fr_FR for country "FR" yields "fr". With no
        // match the result is empty.
        final String cou = Stream.of(Locale.getAvailableLocales())
                .filter(locale -> isCurrentCountry(locale))
                .map(locale -> locale.getLanguage())
                .findFirst().orElse("");

        // Empty lookups fall back to "GB" and "en", so both keys hold a non-empty value after this
        // apply.
        editor.putString("country_code", TextUtils.isEmpty(count) ? "GB" : count);
        editor.putString("language_code", TextUtils.isEmpty(cou) ? "en" : cou);
        editor.apply();

        NewPipe.init(NewPipe.getDownloader(),
                Localization.getPreferredLocalization(this),
                Localization.getPreferredContentCountry(this));

        // Only a stored value of 0 counts as unset, so the first recorded start date is kept on
        // later launches.
        if (SharedPrefsHelper.getLong(this, SharedPrefsHelper.Key.START_APP_DATE.name()) == 0) {
            // Start date has not been set yet, so set it now...
            final Date todayDate = DateTimeUtils.normalizeDate(new Date());

            // The normalized date is stored as epoch milliseconds.
            SharedPrefsHelper.putLong(this, SharedPrefsHelper.Key.START_APP_DATE.name(), todayDate.getTime());
        }

        // Set mediation provider value to "max"
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // Navigation waits for this callback, so the splash screen stays until the SDK reports
        // that it is initialized.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, continue to the main screen
                proceedToMain(SplashActivity.this);
            }
        });


    }

    /**
     * The anonymous listener reaches the activity through the reference passed in here.
     */
    private static void proceedToMain(SplashActivity mainActivity) {

        mainActivity.startMainActivity();
    }

    /**
     * @param country locale to be checked
     *
     * @return returns true if the locale's country equals the current country code
     * */

    private boolean isCurrentCountry(Locale country) {
        // AppUtils.getCountry2 is called again for each locale the stream in onCreate checks.
        return country.getCountry().equals(AppUtils.getCountry2(this));
    }

    private void startMainActivity () {
        safeStartActivity(this, new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        this.finish();
    }

    // Starts the activity after reporting the intent to SafeDK's ad click detection
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored, so nothing is reported and no activity starts.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.smaato");
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Each touch event is reported before normal dispatch, and the result returned is still
        // the framework's.
        DetectTouchUtils.activityOnTouch("com.smaato", me);
        return super.dispatchTouchEvent(me);
    }

}
