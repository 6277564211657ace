package free.tube.premium.videoder.fragments.detail;

/**
 * Told by ApplovinRewardedAd when its rewarded ad has given the reward, or could not be shown.
 */
public interface RewardedAdCallback {
    void onAdFinished();
}
