/*
 * Connects a Crashlytics AnalyticsDeferredProxy, held from construction, to deferred analytics
 * availability and to breadcrumb handler registration. handle logs that the connector is available
 * and calls getClass on the provided value, so a null value throws NullPointerException before the
 * ClassCastException is reached.
 */
package free.tube.premium.videoder.com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import free.tube.premium.videoder.com.google.android.exoplayer2.text.Cue$$ExternalSyntheticLambda0;

public final class AnalyticsDeferredProxy$$ExternalSyntheticLambda0 implements Deferred.DeferredHandler {
    public final AnalyticsDeferredProxy proxy;

    public AnalyticsDeferredProxy$$ExternalSyntheticLambda0(AnalyticsDeferredProxy deferredProxy) {
        this.proxy = deferredProxy;
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public void handle(Provider provider) {
        Logger.DEFAULT_LOGGER.d("AnalyticsConnector now available.", null);
        provider.get().getClass();
        // The analytics connector type is not part of this build, so the provided value can never be used.
        throw new ClassCastException();
    }

    public void registerBreadcrumbHandler(Cue$$ExternalSyntheticLambda0 handler) {
        // Holds the proxy's lock while its handler list changes. The handler is appended before
        // breadcrumbSource is touched, so a null breadcrumbSource throws only after the handler is
        // already in the list, and the debug log is then skipped.
        synchronized (this.proxy) {
            this.proxy.breadcrumbHandlerList.add(handler);
            this.proxy.breadcrumbSource.getClass();
            Logger.DEFAULT_LOGGER.d("Could not register handler for breadcrumbs events.", null);
        }
    }
}
