/*
 * Loads a rewarded ad and records its state in AdsUtils.downloadAdType. The flag becomes
 * "rewarded" once the ad loads and "none" after a reward, a close or a show failure. It becomes
 * "rewarded_hang" after repeated load failures. Callers get the instance with getInstance, assign
 * Rewarded, and call loadAd with an activity. Rewarded is called on close or show failure, and the
 * ad is then reloaded for the next use. Each load failure also prepares the static
 * ApplovinInterstitialDownload, whose listener reads the same flag.
 */
package free.tube.premium.videoder.adsmanager.applovinads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import free.tube.premium.videoder.adsmanager.AdsUtils;
import free.tube.premium.videoder.fragments.detail.VideoDetailFragmentCallback;

import java.util.concurrent.TimeUnit;

/**
 * Lazily created singleton that loads the rewarded ad used before downloads. A failed load
 * also starts a fallback interstitial, unless one is already retrying.
 */
public class ApplovinRewardedDownload {
    public static ApplovinRewardedDownload mIntance;
    public int retryAttempt;
    public MaxRewardedAd rewardedAd;
    public VideoDetailFragmentCallback Rewarded;

    public ApplovinRewardedDownload() {
    }

    public static ApplovinRewardedDownload getInstance() {
        if (mIntance == null) {
            mIntance = new ApplovinRewardedDownload();
        }
        return mIntance;
    }

    public void loadAd(Activity activity) {

        rewardedAd = MaxRewardedAd.getInstance("REWARDED_AD_UNIT_ID", activity);

        // Each loadAd call installs a new listener, and its callbacks update the fields of this
        // instance.
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Success ends the backoff, so the next failure waits 2 s again.
                retryAttempt = 0;
                Log.e("ApplovinDownload Re", "onAdLoaded");
                AdsUtils.downloadAdType = "rewarded";
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.e("ApplovinDownload Re", "onAdDisplayed");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Rewarded must be assigned before the ad closes. The reload gets the ad ready for
                // its next use.
                Rewarded.onRewarded();
                rewardedAd.loadAd();
                AdsUtils.downloadAdType = "none";
                Log.e("ApplovinDownload Re", "onAdHidden");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Log.e("ApplovinDownload Re", "onAdClicked");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                retryAttempt++;
                // A retryAttempt of 1 gives 2 s and 4 gives 16 s. The exponent stops at 6, so no
                // wait is longer than 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                // Retry loading the ad after the delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rewardedAd.loadAd();
                        // This is checked when the delayed retry runs, so after the fifth failure
                        // the flag reads "rewarded_hang". That makes the interstitial listener
                        // reload its ad when it closes or fails to show.
                        if (retryAttempt >= 5) {
                            AdsUtils.downloadAdType = "rewarded_hang";
                        }
                    }
                }, delayMillis);

                Log.e("ApplovinDownload Re", "onAdLoadFailed: " + error.getMessage());

                // Fall back to an interstitial ad
                if (ApplovinInterstitialDownload.mInstance == null) {
                    ApplovinInterstitialDownload.mInstance = new ApplovinInterstitialDownload();
                }
                ApplovinInterstitialDownload interstitialDownload = ApplovinInterstitialDownload.mInstance;
                // A fallback whose loads fail already retries on its own; another one would start a
                // second retry chain.
                if (interstitialDownload.retryAttempt > 0
                        || (interstitialDownload.interstitialAd != null && interstitialDownload.interstitialAd.isReady())) {
                    return;
                }
                // This is reached only when no fallback is retrying or ready. Any earlier ad
                // object is replaced by a new one bound to this activity.
                interstitialDownload.interstitialAd = new MaxInterstitialAd("INTERSTITIAL_AD_UNIT_ID", activity);
                interstitialDownload.interstitialAd.setListener(new ApplovinInterstitialDownloadListener(interstitialDownload));
                interstitialDownload.interstitialAd.loadAd();
                Log.e("ApplovinDownload In", "loadAd");
            }


            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Handled like onAdHidden, so the caller still gets its callback.
                Rewarded.onRewarded();
                rewardedAd.loadAd();
                AdsUtils.downloadAdType = "none";
                Log.e("ApplovinDownload Re", "onAdDisplayFailed: " + error.getMessage());
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                Log.e("ApplovinDownload Re", "onUserRewarded");
                // Clears the flag when the reward is granted. The close and show-failure callbacks
                // also clear it.
                AdsUtils.downloadAdType = "none";
            }
        });

        // Starts the first load. Later loads come from the retry and close paths.
        rewardedAd.loadAd();
        Log.e("ApplovinDownload Re", "loadAd");
    }

}
