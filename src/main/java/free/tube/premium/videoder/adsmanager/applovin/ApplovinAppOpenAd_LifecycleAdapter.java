/*
 * Relays lifecycle events to an ApplovinAppOpenAd and calls its onStart only for ON_START and only
 * when z is false. If a MethodCallsLogger is passed, it must approve the call first.
 */
package free.tube.premium.videoder.adsmanager.applovin;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ApplovinAppOpenAd_LifecycleAdapter implements GeneratedAdapter {
    final ApplovinAppOpenAd mReceiver;

    public ApplovinAppOpenAd_LifecycleAdapter(ApplovinAppOpenAd applovinAppOpenAd) {
        mReceiver = applovinAppOpenAd;
    }

    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean z, MethodCallsLogger methodCallsLogger) {
        boolean z2 = methodCallsLogger != null;
        if (!z) {
            Lifecycle.Event event2 = Lifecycle.Event.ON_START;
            if (event != event2) {
                return;
            }
            // Without a logger the call always goes through; with one, approveCall decides from
            // the method name and call type 1.
            if (!z2 || methodCallsLogger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
        }
    }
}
