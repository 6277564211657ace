/*
 * Handles load and show events of the fallback interstitial and keeps the shared
 * AdsUtils.downloadAdType in step. A successful load marks the type "inter" unless a rewarded ad
 * already holds it. Closing or failing to show calls Impressed, reloads the interstitial only in
 * the "rewarded_hang" state, and then resets the type to "none". Load failures retry after growing
 * delays, and the counter is reset on success.
 */
package free.tube.premium.videoder.adsmanager.applovinads;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import free.tube.premium.videoder.adsmanager.AdsUtils;

import java.util.concurrent.TimeUnit;

class ApplovinInterstitialDownloadListener implements MaxAdListener {
    private final ApplovinInterstitialDownload interstitialDownload;

    ApplovinInterstitialDownloadListener(ApplovinInterstitialDownload interstitialDownload) {
        this.interstitialDownload = interstitialDownload;

    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        interstitialDownload.retryAttempt = 0;
        Log.e("ApplovinDownload In", "onAdLoaded");
        // Leaves "rewarded" in place, so a loaded rewarded ad is not reported as an interstitial.
        if (!AdsUtils.downloadAdType.equals("rewarded")) {
            AdsUtils.downloadAdType = "inter";
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // The type is cleared on close, after it has been read for "rewarded_hang".
        Log.e("ApplovinDownload In", "onAdDisplayed");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Impressed must be assigned before the ad is shown, or this call throws
        // NullPointerException.
        interstitialDownload.Impressed.onImpressed();
        if (AdsUtils.downloadAdType.equals("rewarded_hang")) {
            interstitialDownload.interstitialAd.loadAd();
        }
        AdsUtils.downloadAdType = "none";
        Log.e("ApplovinDownload In", "onAdHidden");
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.e("ApplovinDownload In", "onAdClicked");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.e("ApplovinDownload In", "onAdLoadFailed: " + error.getMessage());
        interstitialDownload.retryAttempt++;
        // Calculate the delay in milliseconds for the next retry (using exponential backoff)
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, interstitialDownload.retryAttempt)));

        // Retry loading the ad after the delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialDownload.interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Handled like onAdHidden, so the caller is still notified when nothing was shown.
        interstitialDownload.Impressed.onImpressed();
        if (AdsUtils.downloadAdType.equals("rewarded_hang")) {
            interstitialDownload.interstitialAd.loadAd();
        }
        AdsUtils.downloadAdType = "none";
        Log.e("ApplovinDownload In", "onAdDisplayFailed: " + error.getMessage());
    }
}
