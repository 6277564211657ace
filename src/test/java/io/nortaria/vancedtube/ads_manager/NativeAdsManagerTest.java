/*
 * Loads native ads with the real ad SDK and no network, so every load fails, and counts the
 * failures from the manager listener's log lines. Retries wait on the main looper's clock, which
 * Robolectric moves only on request, while the SDK needs real time, so waitReal idles the looper
 * for wall-clock time with the clock still. retryAfter advances the clock in two steps to show a
 * retry fires neither early nor late. The retry delays checked are 2, 4 and 8 seconds, after which
 * no retry comes.
 */
package io.nortaria.vancedtube.ads_manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The native ads with the ad network out of reach (the real SDK, no network). */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsManagerTest {
    /** Failed loads so far, as the manager's listener reports them. */
    private static long failed() {
        // Each failed load logs one line starting with onNativeAdLoadFailed under this tag, so the
        // count of such lines is the count of failures.
        return ShadowLog.getLogsForTag("MaxNativeAdListener").stream()
                .filter(log -> log.msg.startsWith("onNativeAdLoadFailed")).count();
    }

    /** Runs the main thread for a while of real time, the clock standing still (the SDK works off it). */
    private static void waitReal(final long millis) throws InterruptedException {
        final long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static void failures(final long count) throws InterruptedException {
        // Waits until at least count failures are logged, then asserts exactly count, so an extra
        // early retry also fails the test.
        AppStart.settle(() -> failed() >= count);
        assertEquals(count, failed());
    }

    /** Lets the clock run to just before a retry is due, then past it. */
    private static void retryAfter(final int seconds, final long count) throws InterruptedException {
        // For retryAfter(4, 3): the clock moves 3900 ms, a second of real time passes with still 2
        // failures, then 100 ms more lets the third load fail.
        ShadowLooper.idleMainLooper(seconds * 1000L - 100, TimeUnit.MILLISECONDS);
        waitReal(1000);
        assertEquals(count - 1, failed());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        failures(count);
    }

    @Test
    public void failedLoadsRetryThreeTimesThenStop() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final NativeAdsManager manager = new NativeAdsManager();
        manager.loadMediumNativeAdInActivity(activity);
        failures(1);
        retryAfter(2, 2);
        retryAfter(4, 3);
        retryAfter(8, 4);
        // A full 64 s past the 8 s delay brings no fifth failure, so retries stop after the third.
        ShadowLooper.idleMainLooper(64, TimeUnit.SECONDS);
        waitReal(1000);
        assertEquals(4, failed());
    }

    @Test
    public void destroyDropsThePendingRetry() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final NativeAdsManager manager = new NativeAdsManager();
        manager.loadMediumNativeAdInActivity(activity);
        failures(1);
        // Called after the first failure, while the 2 s retry is pending; the count must stay at
        // 1.
        manager.destroyNativeAd();
        ShadowLooper.idleMainLooper(64, TimeUnit.SECONDS);
        waitReal(1000);
        assertEquals(1, failed());
    }

    @Test
    public void ratedMainScreenLoadsTheMediumAd() throws Exception {
        AppStart.server();
        final Context context = RuntimeEnvironment.getApplication();
        // With the rating flag stored as true before launch, the main screen is expected to load
        // the medium ad, seen here as one failed load.
        context.getSharedPreferences(context.getString(R.string.ratingPreferences), Context.MODE_PRIVATE)
                .edit().putBoolean(context.getString(R.string.ratingState), true).commit();
        AppStart.launch();
        failures(1);
    }
}
