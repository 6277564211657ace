/*
 * Reacts to network type changes for a DefaultBandwidthMeter by recording the new type and, for
 * most types, restarting its bandwidth estimate. All work runs while holding the meter's own
 * monitor, so the reads and resets of its sample fields cannot interleave with other code that
 * locks the meter. A pending partial sample is reported before the counters and the percentile
 * window are cleared.
 */
package free.tube.premium.videoder.com.google.android.exoplayer2.upstream;

import android.os.SystemClock;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.SlidingPercentile;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.common.collect.ImmutableList;

public final class DefaultBandwidthMeter$$ExternalSyntheticLambda0 implements NetworkTypeObserver.Listener {
    public final DefaultBandwidthMeter f$0;

    public DefaultBandwidthMeter$$ExternalSyntheticLambda0(DefaultBandwidthMeter defaultBandwidthMeter) {
        this.f$0 = defaultBandwidthMeter;
    }

    public final void onNetworkTypeChanged(int i) {
        DefaultBandwidthMeter defaultBandwidthMeter = this.f$0;
        ImmutableList immutableList = DefaultBandwidthMeter.DEFAULT_INITIAL_BITRATE_ESTIMATES_WIFI;
        synchronized (defaultBandwidthMeter) {
            int i2 = defaultBandwidthMeter.networkType;
            // Acts only when the stored type is still 0 or the meter is set to reset on change,
            // and only if the type really differs. For example, stored 0 and new 2 proceeds, while
            // stored 2 and new 2 does nothing.
            if ((i2 == 0 || defaultBandwidthMeter.resetOnNetworkTypeChange) && i2 != i) {
                defaultBandwidthMeter.networkType = i;
                // For types 0, 1 and 8 only networkType is updated, and the current estimate and
                // samples are kept.
                if (!(i == 1 || i == 0 || i == 8)) {
                    defaultBandwidthMeter.bitrateEstimate = defaultBandwidthMeter.getInitialBitrateEstimateForNetworkType(i);
                    defaultBandwidthMeter.clock.getClass();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Elapsed time is 0 when no stream is open; otherwise it is the time since the
                    // sample began, narrowed to int.
                    defaultBandwidthMeter.maybeNotifyBandwidthSample(defaultBandwidthMeter.streamCount > 0 ? (int) (elapsedRealtime - defaultBandwidthMeter.sampleStartTimeMs) : 0, defaultBandwidthMeter.sampleBytesTransferred, defaultBandwidthMeter.bitrateEstimate);
                    // Starting a fresh sample window and zeroing the totals keeps bytes counted on
                    // the old network out of later estimates.
                    defaultBandwidthMeter.sampleStartTimeMs = elapsedRealtime;
                    defaultBandwidthMeter.sampleBytesTransferred = 0;
                    defaultBandwidthMeter.totalBytesTransferred = 0;
                    defaultBandwidthMeter.totalElapsedTimeMs = 0;
                    // The percentile window is emptied so old samples no longer weigh on the new
                    // estimate.
                    SlidingPercentile slidingPercentile = defaultBandwidthMeter.slidingPercentile;
                    slidingPercentile.samples.clear();
                    slidingPercentile.currentSortOrder = -1;
                    slidingPercentile.nextSampleIndex = 0;
                    slidingPercentile.totalWeight = 0;
                }
            }
        }
    }
}
