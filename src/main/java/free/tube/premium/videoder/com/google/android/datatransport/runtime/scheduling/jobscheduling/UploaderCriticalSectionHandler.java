/*
 * One object with two roles, chosen by the constructor used. As a critical section it records the
 * next call time for a transport context. As a deferred handler it prepares a native crash
 * session. The two Object fields hold either an uploader and a context, or a session id and
 * session data. So execute works only on an instance built with the first constructor, and handle
 * only on one built with the second; otherwise the casts throw ClassCastException.
 */
package free.tube.premium.videoder.com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore$$ExternalSyntheticLambda4;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class UploaderCriticalSectionHandler implements SynchronizationGuard.CriticalSection,
        Deferred.DeferredHandler {

    /**
     * Holds the Uploader for execute, or the session id String for handle.
     */
    public final Object uploaderOrSessionId;
    public final Object contextOrData;
    /**
     * execute adds it to the current clock time; handle passes it to prepareNativeSession
     * unchanged.
     */
    public final long timestamp;


    public UploaderCriticalSectionHandler(final Uploader uploader,
            final TransportContext context, final long timestamp) {
        this.uploaderOrSessionId = uploader;
        this.contextOrData = context;
        this.timestamp = timestamp;
    }

    public UploaderCriticalSectionHandler(final String sessionId,
            final long timestamp, final StaticSessionData data) {
        this.uploaderOrSessionId = sessionId;
        this.timestamp = timestamp;
        this.contextOrData = data;
    }

    @Override
    public Object execute() {
        final Uploader uploader = (Uploader) this.uploaderOrSessionId;
        // The next call time is the current clock plus the stored value. For example, a clock
        // reading of 1000 and a timestamp of 500 give 1500, which is written inside a store
        // transaction.
        final long nextCallTime = uploader.clock.getTime() + this.timestamp;
        final SQLiteEventStore eventStore = (SQLiteEventStore) uploader.eventStore;
        eventStore.inTransaction(new SQLiteEventStore$$ExternalSyntheticLambda4(nextCallTime,
                (TransportContext) this.contextOrData));
        return null;
    }

    @Override
    public void handle(final Provider provider) {
        final CrashlyticsNativeComponentDeferredProxy proxy =
                (CrashlyticsNativeComponentDeferredProxy) ((CrashlyticsNativeComponent)
                        provider.get());
        proxy.prepareNativeSession((String) this.uploaderOrSessionId,
                this.timestamp, (StaticSessionData) this.contextOrData);
    }

}
