/*
 * Shows rewarded ads through the shared interstitial, so nothing appears unless
 * InterstitialAdManager has one ready; preloading starts a download-ad load instead.
 */
package io.nortaria.vancedtube.ads_manager;

import android.app.Activity;

public class RewardedAdsManager {

    public static void showRewardedAd(Activity activity) {
        InterstitialAdManager.showInterstitial(activity);
    }

    public static void preloadRewardedAd(Activity activity) {
        // The first download-ad load; AdsUtils.downloadAdType follows its outcome.
        free.tube.premium.videoder.adsmanager.applovinads.ApplovinRewardedDownload.getInstance().loadAd(activity);
    }
}
