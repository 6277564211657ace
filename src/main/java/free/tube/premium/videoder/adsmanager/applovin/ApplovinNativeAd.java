/*
 * Loads one native AppLovin ad into the activity's ad_container view and keeps the loader and the
 * shown ad in static fields shared by all calls. Each call to load first destroys any earlier ad
 * and loader, then builds a new loader, sets its listeners and requests an ad. The loaded callback
 * swaps the new ad into the container.
 */
package free.tube.premium.videoder.adsmanager.applovin;

import android.util.Log;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import io.nortaria.vanced.R;

public abstract class ApplovinNativeAd {

    /**
     * Static, so only one loader and one ad exist per process, and a later load from another
     * activity destroys the earlier activity's ad.
     */
    public static MaxNativeAdLoader nativeAdLoader;
    public static MaxAd ad;

    public static void load(final FragmentActivity activity){
        // The activity must contain a view with id ad_container; otherwise layout is null and the
        // loaded callback throws when it touches it.
        final FrameLayout layout = activity.findViewById(R.id.ad_container);
        Log.e("ApplovinNativeAd", "load" );
        if (nativeAdLoader != null) {
            if (ad != null) {
                nativeAdLoader.destroy(ad);
                ad = null;
            }
            nativeAdLoader.destroy();
        }
        nativeAdLoader = new MaxNativeAdLoader("032536439c9d255e", activity);
        nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) { }
        });

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {


            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Make sure to only show the latest ad unit.
                Log.e("ApplovinNativeAd", "onNativeAdLoaded");
                // Destroys any ad still held, so only the newest one is alive and shown.
                if (ApplovinNativeAd.ad != null) {
                    nativeAdLoader.destroy(ApplovinNativeAd.ad);
                }
                ApplovinNativeAd.ad = ad;

                // Add ad view to view.
                layout.removeAllViews();
                layout.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                // The failure is only logged and no retry is made.
                Log.e("ApplovinNativeAd", "onNativeAdLoadFailed: " + error.getMessage() );
            }
        });
        nativeAdLoader.loadAd();
    }
}
