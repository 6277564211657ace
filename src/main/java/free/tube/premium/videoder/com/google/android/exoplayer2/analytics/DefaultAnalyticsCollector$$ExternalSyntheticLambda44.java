package free.tube.premium.videoder.com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Notifies each listener of a position discontinuity carrying only the int given at construction.
 */
public final class DefaultAnalyticsCollector$$ExternalSyntheticLambda44 implements ListenerSet.Event {
    public final int f$1;

    public DefaultAnalyticsCollector$$ExternalSyntheticLambda44(AnalyticsListener.EventTime eventTime, int i, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2) {
        this.f$1 = i;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // A null listener throws NullPointerException here, before onPositionDiscontinuity is
        // reached.
        analyticsListener.getClass();
        analyticsListener.onPositionDiscontinuity(this.f$1);
    }
}
