package free.tube.premium.videoder.adsmanager.applovin;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import free.tube.premium.videoder.fragments.detail.RewardedAdCallback;

import java.util.concurrent.TimeUnit;

public class ApplovinRewardedAd implements MaxRewardedAdListener {

    public int retryAttempt;

    /**
     * This must be set before any callback runs, since retries and reloads call loadAd on it.
     */
    public MaxRewardedAd rewardedAd;

    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Reset retry attempt
        retryAttempt = 0;
        Log.e("ApplovinRewardedAd", "onAdLoaded" );
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        Log.e("ApplovinRewardedAd", "onAdLoadFailed: "+error.getMessage()  );
        // Rewarded ad failed to load; retry with exponentially growing delays, capped at 64 seconds.
        retryAttempt++;
        // Attempt 1 waits 2 s and attempt 3 waits 8 s. Attempt 6 and later all wait 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // new Handler() binds to the calling thread's Looper, so this callback must arrive on a
        // thread that has one.
        new Handler().postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                rewardedAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        Log.e("ApplovinRewardedAd", "onAdDisplayed" );

    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        Log.e("ApplovinRewardedAd", "onAdClicked" );

    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        // Rewarded ad is hidden. Pre-load the next ad.
        rewardedAd.loadAd();
        Log.e("ApplovinRewardedAd", "onAdHidden");
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Rewarded ad failed to display. Load the next ad.
        rewardedAd.loadAd();
        rewardListener.onAdFinished();
        Log.e("ApplovinRewardedAd", "onAdDisplayFailed: "+error.getMessage()  );
    }

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        final Handler handler = new Handler();
        final int delay = 1000; // 1000 milliseconds == 1 second

        // onAdFinished is reported one second after the reward rather than immediately.
        handler.postDelayed(new Runnable() {
            public void run() {
                rewardListener.onAdFinished();

            }
        }, delay);

        Log.e("ApplovinRewardedAd", "Rewarded user: " + reward.getAmount() + " " + reward.getLabel() );
    }



    public static ApplovinRewardedAd instance;

    public interface userRewarded{
    }

    // Told only when the network gives the reward or the ad cannot be shown; a plain close is
    // not a reward.
    public RewardedAdCallback rewardListener;

}
