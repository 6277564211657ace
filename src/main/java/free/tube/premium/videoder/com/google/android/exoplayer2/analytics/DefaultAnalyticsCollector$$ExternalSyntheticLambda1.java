/*
 * Serves as both a listener-set event and an iteration-finished event. Each invoke only casts its
 * argument to AnalyticsListener and calls getClass, so a wrong type throws ClassCastException and
 * null throws NullPointerException. No listener callback is made.
 */
package free.tube.premium.videoder.com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DefaultAnalyticsCollector$$ExternalSyntheticLambda1 implements ListenerSet.Event, ListenerSet.IterationFinishedEvent {
    public final int $r8$classId;

    public DefaultAnalyticsCollector$$ExternalSyntheticLambda1(int i) {
        this.$r8$classId = i;
    }

    /**
     * The flag set passed after an iteration is not read; only the listener argument is checked.
     */
    @Override
    public final void invoke(Object obj, FlagSet flagSet) {
        ((AnalyticsListener) obj).getClass();
    }

    // Every event id resolves to the same no-op listener access.
    @Override
    public final void invoke(Object obj) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        analyticsListener.getClass();
    }
}
