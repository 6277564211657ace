package io.nortaria.vancedtube.ads_manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The main screen's interstitial with the ad network out of reach (the real SDK, no network). */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    /** Runs the main thread for a while of real time, the clock standing still (the SDK works off it). */
    private static void waitReal(final long millis) throws InterruptedException {
        final long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static void failures(final int count) throws InterruptedException {
        final long end = System.currentTimeMillis() + 20_000;
        while (AdsUtils.retryCount < count && System.currentTimeMillis() < end) {
            waitReal(20);
        }
        assertEquals(count, AdsUtils.retryCount);
    }

    @Test
    public void failedLoadsRetryAfterGrowingDelaysAndStopOnDestroy() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsUtils.retryCount = 0;
        InterstitialAdManager.initInterstitial(activity);
        failures(1);

        // The first retry waits 2 s, the second 4 s.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        waitReal(1000);
        assertEquals(1, AdsUtils.retryCount);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        failures(2);
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        waitReal(1000);
        assertEquals(2, AdsUtils.retryCount);

        // Leaving the main screen drops the pending retry.
        InterstitialAdManager.destroyInterstitial();
        ShadowLooper.idleMainLooper(64, TimeUnit.SECONDS);
        waitReal(1000);
        assertEquals(2, AdsUtils.retryCount);
    }
}
