package free.tube.premium.videoder.com.google.firebase.components;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/** A factory that is constructed with a single instance and always returns this instance. */
public final class Component$$ExternalSyntheticLambda0 implements ListenerSet.Event, ComponentFactory {
    public final Object value;

    /**
     * Only the second argument is kept. The event time and elapsed milliseconds are dropped, and
     * invoke never reads the stored value.
     */
    public Component$$ExternalSyntheticLambda0 (AnalyticsListener.EventTime eventTime, Object totalFileSize, long elapsedMs) {
        this.value = totalFileSize;
    }

    public Component$$ExternalSyntheticLambda0(Object instance) {
        this.value = instance;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // Every call returns the same stored object, so all requests share one instance. A null
        // value is returned as null.
        return this.value;
    }

    @Override
    public void invoke(Object listener) {
        // No listener callback is made for this event.
    }
}
