/*
 * Handles the user's choice to watch an ad before downloading. AdsUtils.downloadAdType picks the
 * path: "inter" shows an interstitial, "rewarded" shows a rewarded ad, and any other value opens
 * the download dialog directly. In both ad paths a VideoDetailFragmentCallback wrapping this
 * listener is stored on the ad singleton, and the dialog opens when that callback's impression or
 * reward method runs.
 */
package free.tube.premium.videoder.fragments.detail;

import android.util.Log;

import free.tube.premium.videoder.adsmanager.AdsUtils;
import free.tube.premium.videoder.adsmanager.applovinads.ApplovinInterstitialDownload;
import free.tube.premium.videoder.adsmanager.applovinads.ApplovinRewardedDownload;
import free.tube.premium.videoder.base.BaseActivity;
import free.tube.premium.videoder.fragments.dialog.WatchAdDownloadDialog;

import java.util.Random;

class VideoDetailFragment$2 implements WatchAdDownloadDialog.Listener {
    public final VideoDetailFragment videoDetailFragment;

    public VideoDetailFragment$2(VideoDetailFragment videoDetailFragment) {
        this.videoDetailFragment = videoDetailFragment;
    }

    @Override // free.tube.premium.videoder.fragments.dialog.WatchAdDownloadDialog.Listener
    public final void onWatchAd() {
        Random random = new Random();
        boolean equals = AdsUtils.downloadAdType.equals("inter");
        VideoDetailFragment videoDetailFragment = this.videoDetailFragment;
        if (equals) {
            // The interstitial singleton is created lazily here on first use and reused after
            // that.
            if (ApplovinInterstitialDownload.mInstance == null) {
                ApplovinInterstitialDownload.mInstance = new ApplovinInterstitialDownload();
            }
            ApplovinInterstitialDownload interstitial = ApplovinInterstitialDownload.mInstance;
            BaseActivity activity = videoDetailFragment.activity;
            interstitial.Impressed = new VideoDetailFragmentCallback(this);
            if (interstitial.interstitialAd.isReady()) {
                interstitial.interstitialAd.showAd(activity);
            } else {
                // No interstitial ready: preload a rewarded ad and go straight to the download dialog
                ApplovinRewardedDownload.getInstance().loadAd(activity);
                interstitial.Impressed.onImpressed();
            }
            Log.e("ApplovinDownload In", "showAd");
        } else if (AdsUtils.downloadAdType.equals("rewarded")) {
            ApplovinRewardedDownload rewarded = ApplovinRewardedDownload.getInstance();
            BaseActivity activity = videoDetailFragment.activity;
            // Stored before the readiness check, so the same callback serves both the shown-ad
            // path and the not-ready path below.
            rewarded.Rewarded = new VideoDetailFragmentCallback(this);
            if (rewarded.rewardedAd.isReady()) {
                rewarded.rewardedAd.showAd(activity);
            } else {
                // With no rewarded ad ready, a load is started and the download dialog opens at
                // once without an ad.
                rewarded.rewardedAd.loadAd();
                rewarded.Rewarded.onRewarded();
            }
            Log.e("ApplovinDownload Re", "showAd");
        } else {
            videoDetailFragment.openDownloadDialog();
        }
    }
}
