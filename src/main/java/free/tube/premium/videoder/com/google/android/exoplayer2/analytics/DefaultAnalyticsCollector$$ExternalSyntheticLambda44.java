/*
 * Holds the values of one position discontinuity so the same notification can be given to every
 * listener in a set. The constructor takes the reason before the two positions, but
 * onPositionDiscontinuity expects it last, so invoke reorders them.
 */
package free.tube.premium.videoder.com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Notifies each listener of a position discontinuity with the event time, both positions and the
 * reason given at construction.
 */
public final class DefaultAnalyticsCollector$$ExternalSyntheticLambda44 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final int f$1;
    public final Player.PositionInfo f$2;
    public final Player.PositionInfo f$3;

    /**
     * Example: constructed as (t, 1, oldPos, newPos), each listener receives
     * onPositionDiscontinuity(t, oldPos, newPos, 1).
     */
    public DefaultAnalyticsCollector$$ExternalSyntheticLambda44(AnalyticsListener.EventTime eventTime, int i, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2) {
        this.f$0 = eventTime;
        this.f$1 = i;
        this.f$2 = positionInfo;
        this.f$3 = positionInfo2;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // getClass throws NullPointerException on a null listener before any callback runs.
        analyticsListener.getClass();
        analyticsListener.onPositionDiscontinuity(this.f$0, this.f$2, this.f$3, this.f$1);
    }
}
