package io.nortaria.vancedtube.ads_manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import io.nortaria.vanced.R;

/**
 * Each instance keeps one loader and the last loaded ad. Every load call replaces the loader, so
 * destroyNativeAd goes through whichever loader was created last.
 */
public class NativeAdsManager implements MaxAdRevenueListener {

    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;
    // Failed loads are retried a few times only, so an ad server without fill is not asked in a
    // tight loop.
    private static final int MAX_RETRIES = 3;
    private int retryCount;


    /**
     * Fills native_ad_layout_header_medium, which must be in the activity's current content view.
     * The listener keeps that layout for later callbacks.
     */
    public void loadMediumNativeAdInActivity(Activity activity) {
        FrameLayout adLayout = activity.findViewById(R.id.native_ad_layout_header_medium);

        nativeAdLoader = new MaxNativeAdLoader(AdsUtils.nativeAdUnitId, activity);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(@Nullable final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Destroy any previously loaded native ad.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                // Save ad for cleanup.
                nativeAd = ad;
                // A null ad view starts a new load call with a new loader, while nativeAd still
                // holds this ad.
                if (nativeAdView != null) {
                    retryCount = 0;

                    // Add ad view to view.
                    adLayout.removeAllViews();
                    adLayout.addView(nativeAdView);
                    adLayout.setVisibility(View.VISIBLE);

                    Log.e("MaxNativeAdListener", "VISIBLE");

                } else {

                    if (retryCount++ < MAX_RETRIES) {
                        loadMediumNativeAdInActivity(activity);
                    }
                }
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {

                Log.e("MaxNativeAdListener", "onNativeAdLoadFailed: " + error);
                // A failed load starts a new load call at once, up to MAX_RETRIES times.
                if (retryCount++ < MAX_RETRIES) {
                    loadMediumNativeAdInActivity(activity);
                }
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                Log.e("MaxNativeAdListener", "onNativeAdClicked");
            }
        });
        nativeAdLoader.loadAd();
    }


    /**
     * Same flow as loadMediumNativeAdInActivity, but it fills the small layout found inside the
     * given view and uses the caller's ad unit.
     */
    public void loadSmallNativeAdInView(Context context, View view, String adUnit) {
        FrameLayout adLayout = view.findViewById(R.id.native_ad_layout_header_small);

        nativeAdLoader = new MaxNativeAdLoader(adUnit, context);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(@Nullable final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Destroy any previously loaded native ad.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                // Save ad for cleanup.
                nativeAd = ad;
                if (nativeAdView != null) {
                    retryCount = 0;

                    // Add ad view to view.
                    adLayout.removeAllViews();
                    adLayout.addView(nativeAdView);
                    adLayout.setVisibility(View.VISIBLE);

                    Log.e("MaxNativeAdListener", "VISIBLE");

                } else {

                    if (retryCount++ < MAX_RETRIES) {
                        loadSmallNativeAdInView(context, view, adUnit);
                    }
                }
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {

                Log.e("MaxNativeAdListener", "onNativeAdLoadFailed: " + error);
                if (retryCount++ < MAX_RETRIES) {
                    loadSmallNativeAdInView(context, view, adUnit);
                }
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                Log.e("MaxNativeAdListener", "onNativeAdClicked");
            }
        });
        nativeAdLoader.loadAd();
    }

    /**
     * Same flow as loadMediumNativeAdInActivity, but the layout is looked up inside the given view
     * and the ad unit comes from the caller.
     */
    public void loadMediumNativeAdInView(Context context, View view, String adUnit) {
        FrameLayout adLayout = view.findViewById(R.id.native_ad_layout_header_medium);

        nativeAdLoader = new MaxNativeAdLoader(adUnit, context);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(@Nullable final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Destroy any previously loaded native ad.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                // Save ad for cleanup.
                nativeAd = ad;
                if (nativeAdView != null) {
                    retryCount = 0;

                    // Add ad view to view.
                    adLayout.removeAllViews();
                    adLayout.addView(nativeAdView);
                    adLayout.setVisibility(View.VISIBLE);

                    Log.e("MaxNativeAdListener", "VISIBLE");

                } else {

                    if (retryCount++ < MAX_RETRIES) {
                        loadMediumNativeAdInView(context, view, adUnit);
                    }
                }
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {

                Log.e("MaxNativeAdListener", "onNativeAdLoadFailed: " + error);
                if (retryCount++ < MAX_RETRIES) {
                    loadMediumNativeAdInView(context, view, adUnit);
                }
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                Log.e("MaxNativeAdListener", "onNativeAdClicked");
            }
        });
        nativeAdLoader.loadAd();
    }

    /**
     * Only the last saved ad is freed, and the field keeps its reference afterwards.
     */
    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAdLoader.destroy(nativeAd);
        }
    }

    /**
     * Revenue events are ignored.
     */
    @Override
    public void onAdRevenuePaid(final MaxAd ad) {

    }
}
