/*
 * Holds the state of the fallback interstitial: its ad, a retry counter and the callback told when
 * it closes. The one static instance is created lazily by ApplovinRewardedDownload.
 */
package free.tube.premium.videoder.adsmanager.applovinads;

import com.applovin.mediation.ads.MaxInterstitialAd;

import free.tube.premium.videoder.fragments.detail.VideoDetailFragmentCallback;

public class ApplovinInterstitialDownload {
    public int retryAttempt;
    public static ApplovinInterstitialDownload mInstance;
    public MaxInterstitialAd interstitialAd;
    public VideoDetailFragmentCallback Impressed;

    public ApplovinInterstitialDownload() {
    }
}
