package free.tube.premium.videoder.adsmanager.applovin;

import androidx.lifecycle.LifecycleObserver;

import com.applovin.mediation.MaxAdListener;

/**
 * Lifecycle events reach this type through ApplovinAppOpenAd_LifecycleAdapter.
 */
public abstract class ApplovinAppOpenAd implements LifecycleObserver, MaxAdListener {
}
