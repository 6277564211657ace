/*
 * Keeps a single MAX interstitial loaded for the whole app. initInterstitial creates it, attaches
 * the shared listener and starts the first load. The listener starts the next load as soon as an
 * ad is displayed or fails to display. After a load failure it schedules a retry on a main-looper
 * handler with a growing delay, and AdsUtils.retryCount is reset once a load succeeds.
 */
package io.nortaria.vancedtube.ads_manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

/**
 * One static interstitial is shared app-wide. Without initInterstitial, or after
 * destroyInterstitial, showInterstitial does nothing.
 */
public class InterstitialAdManager {
    private static MaxInterstitialAd interstitialAd;
    // Retries wait here, so destroyInterstitial can drop the one still pending.
    private static final Handler retryHandler = new Handler(Looper.getMainLooper());

    public static void initInterstitial(Activity activity) {
        interstitialAd = new MaxInterstitialAd(AdsUtils.interstitialAdUnitId, activity);
        // The listener is set before loadAd so the first load's callbacks reach it.
        interstitialAd.setListener(adListener);
        interstitialAd.loadAd();

    }

    public static void showInterstitial(Activity activity) {

        // isReady is false while a load is still running or after one failed, so a call at that
        // time shows nothing.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
        }

    }

    public static void destroyInterstitial() {
        // The null token removes every callback posted to this handler, including a retry that has
        // not run yet.
        retryHandler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) {
            interstitialAd.destroy();
            // Clearing the reference turns later showInterstitial calls into no-ops until
            // initInterstitial runs again.
            interstitialAd = null;
        }
    }

    private static final MaxAdListener adListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            AdsUtils.retryCount = 0;
            Log.e("MaxAdListener", "onAdLoaded");
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            // The next ad is loaded as soon as this one is on screen, so one can be ready by the
            // next show call.
            interstitialAd.loadAd();
            Log.e("MaxAdListener", "onAdDisplayed");
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            Log.e("MaxAdListener", "onAdClicked");
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            Log.e("MaxAdListener", "onAdHidden");
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            Log.e("MaxAdListener", "onAdLoadFailed");
            AdsUtils.retryCount++;
            // Retry with an exponentially growing delay, capped at 64 seconds
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, AdsUtils.retryCount)));

            retryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.loadAd();
                }
            }, delayMillis);
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            Log.e("MaxAdListener", "onAdDisplayFailed");
            interstitialAd.loadAd();
        }
    };
}
