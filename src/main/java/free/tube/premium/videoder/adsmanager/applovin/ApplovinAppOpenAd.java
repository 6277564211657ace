package free.tube.premium.videoder.adsmanager.applovin;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.applovin.mediation.MaxAdListener;

/**
 * Lifecycle events reach this type through ApplovinAppOpenAd_LifecycleAdapter.
 */
public abstract class ApplovinAppOpenAd implements LifecycleObserver, MaxAdListener {

    // The app came to the foreground, where an app-open ad may show.
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public abstract void onStart();
}
