/*
 * Drives the rewarded-ad listener's callbacks by hand, with a real ad object and no network.
 * Showing and hiding the ad leave the finish count at zero, even after the main looper runs for 2
 * s. The reward callback then raises the count to one.
 */
package free.tube.premium.videoder.adsmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.ads.MaxRewardedAd;

import free.tube.premium.videoder.adsmanager.applovin.ApplovinRewardedAd;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A rewarded ad's end is told only when the network's reward callback comes. */
@RunWith(RobolectricTestRunner.class)
public class ApplovinRewardedAdTest {
    @Test
    public void closingWithoutTheRewardCountsNothing() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ApplovinRewardedAd listener = new ApplovinRewardedAd();
        listener.rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", activity);
        final AtomicInteger finished = new AtomicInteger();
        // Counts each time the listener reports that the ad has ended.
        listener.rewardListener = finished::incrementAndGet;

        listener.onAdDisplayed(null);
        listener.onAdHidden(null);
        // Idling for 2 s lets any delayed main-thread work run before the count is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, finished.get());

        listener.onUserRewarded(null, new MaxReward() {
            @Override
            public String getLabel() {
                return "coins";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        });
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, finished.get());
    }
}
