package free.tube.premium.videoder.com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Forwards a bandwidth estimate to each listener, passing f$1 and f$2 through unchanged as the
 * second and third arguments.
 */
public final class DefaultAnalyticsCollector$$ExternalSyntheticLambda2 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final int f$1;
    public final long f$2;

    public DefaultAnalyticsCollector$$ExternalSyntheticLambda2(AnalyticsListener.EventTime eventTime, int i, long j, long j2) {
        this.f$0 = eventTime;
        this.f$1 = i;
        this.f$2 = j;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onBandwidthEstimate(this.f$0, this.f$1, this.f$2);
    }
}
