package io.nortaria.vancedtube.ads_manager;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

/**
 * One static interstitial is shared app-wide. initInterstitial must run before showInterstitial,
 * which uses the field without a null check.
 */
public class InterstitialAdManager {
    private static MaxInterstitialAd interstitialAd;
    private static int retryCount = 0;

    public static void initInterstitial(Activity activity) {
        interstitialAd = new MaxInterstitialAd(AdsUtils.interstitialAdUnitId, activity);
        interstitialAd.setListener(adListener);
        interstitialAd.loadAd();

    }

    public static void showInterstitial(Activity activity) {

        // The ad is shown only when a loaded one is ready. Otherwise the call does nothing.
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        }

    }

    public static void destroyInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    private static final MaxAdListener adListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            retryCount = 0;
            Log.e("MaxAdListener", "onAdLoaded");
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            // The next ad starts loading as soon as one is shown, so another can be ready for the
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
            // The count resets on every successful load, so the backoff starts over. The first
            // failure waits 2 s, the second 4 s, and the sixth and later failures 64 s.
            retryCount++;
            // Retry with an exponentially growing delay, capped at 64 seconds
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

            // A Handler created with no arguments uses the looper of the thread that delivers this
            // callback.
            new Handler().postDelayed(new Runnable() {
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
