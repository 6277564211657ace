package free.tube.premium.videoder.adsmanager.applovinads;

import com.applovin.mediation.ads.MaxInterstitialAd;

import free.tube.premium.videoder.fragments.detail.VideoDetailFragment$2$$ExternalSyntheticLambda0;

/**
 * Holder for the fallback interstitial. ApplovinRewardedDownload fills interstitialAd each time a
 * rewarded load fails.
 */
public class ApplovinInterstitialDownload {
    public int retryAttempt;
    public static ApplovinInterstitialDownload mInstance;
    public MaxInterstitialAd interstitialAd;
    public VideoDetailFragment$2$$ExternalSyntheticLambda0 Impressed;

    public ApplovinInterstitialDownload() {
    }
}
