package io.nortaria.vancedtube.ads_manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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

import java.util.concurrent.TimeUnit;

/**
 * Each instance keeps one loader and the last loaded ad. Every load call destroys the loader it
 * replaces, with its ad.
 */
public class NativeAdsManager implements MaxAdRevenueListener {

    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;
    // Failed loads are retried a few times only, after 2, 4 and 8 s, so an ad server without fill
    // is not asked in a tight loop.
    private static final int MAX_RETRIES = 3;
    private int retryCount;
    private final Handler retryHandler = new Handler(Looper.getMainLooper());

    private void retry(Runnable load) {
        if (retryCount++ < MAX_RETRIES) {
            retryHandler.postDelayed(load, TimeUnit.SECONDS.toMillis(1L << retryCount));
        }
    }

    private void newLoader(String adUnit, Context context) {
        destroyNativeAd();
        nativeAdLoader = new MaxNativeAdLoader(adUnit, context);
    }


    /**
     * Fills native_ad_layout_header_medium, which must be in the activity's current content view.
     * The listener keeps that layout for later callbacks.
     */
    public void loadMediumNativeAdInActivity(Activity activity) {
        FrameLayout adLayout = activity.findViewById(R.id.native_ad_layout_header_medium);

        newLoader(AdsUtils.nativeAdUnitId, activity);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(@Nullable final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Destroy any previously loaded native ad.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                // Save ad for cleanup.
                nativeAd = ad;
                // A null ad view starts a new load call with a new loader, which frees this ad.
                if (nativeAdView != null) {
                    retryCount = 0;

                    // Add ad view to view.
                    adLayout.removeAllViews();
                    adLayout.addView(nativeAdView);
                    adLayout.setVisibility(View.VISIBLE);

                    Log.e("MaxNativeAdListener", "VISIBLE");

                } else {

                    retry(() -> loadMediumNativeAdInActivity(activity));
                }
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {

                Log.e("MaxNativeAdListener", "onNativeAdLoadFailed: " + error);
                // A failed load starts a new load call later, up to MAX_RETRIES times.
                retry(() -> loadMediumNativeAdInActivity(activity));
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

        newLoader(adUnit, context);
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

                    retry(() -> loadSmallNativeAdInView(context, view, adUnit));
                }
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {

                Log.e("MaxNativeAdListener", "onNativeAdLoadFailed: " + error);
                retry(() -> loadSmallNativeAdInView(context, view, adUnit));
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

        newLoader(adUnit, context);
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

                    retry(() -> loadMediumNativeAdInView(context, view, adUnit));
                }
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {

                Log.e("MaxNativeAdListener", "onNativeAdLoadFailed: " + error);
                retry(() -> loadMediumNativeAdInView(context, view, adUnit));
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                Log.e("MaxNativeAdListener", "onNativeAdClicked");
            }
        });
        nativeAdLoader.loadAd();
    }

    /**
     * Frees the last saved ad and its loader, and drops a pending retry.
     */
    public void destroyNativeAd() {
        retryHandler.removeCallbacksAndMessages(null);
        if (nativeAdLoader != null) {
            if (nativeAd != null) {
                nativeAdLoader.destroy(nativeAd);
                nativeAd = null;
            }
            nativeAdLoader.destroy();
        }
    }

    /**
     * Revenue events are ignored.
     */
    @Override
    public void onAdRevenuePaid(final MaxAd ad) {

    }
}
