/*
 * Wraps another RecyclerView adapter and splices AppLovin native ad rows into its list, at row 1
 * and at every fifth row (4, 9, 14, ...). Row counts, view types and binds are translated through
 * originalPosition, so calls passed to the wrapped adapter use its own indexes. The constructor
 * stores the ad unit, chosen by date and fragment type, and the small or medium size in static
 * fields shared by all instances. onCreateViewHolder and onBindViewHolder read those fields later.
 * Each ad holder starts one native ad load on its first bind and puts the loaded view into its
 * container.
 */
package free.tube.premium.videoder.adsmanager.applovinads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import free.tube.premium.videoder.adsmanager.RecyclerViewAdapterWrapper;
import free.tube.premium.videoder.fragments.channel.videos.ChannelVideosFragment;
import free.tube.premium.videoder.fragments.detail.RelatedVideosFragment;
import free.tube.premium.videoder.fragments.home.HomepageFragment;
import free.tube.premium.videoder.fragments.library.history.WatchHistoryFragment;
import free.tube.premium.videoder.fragments.library.watchlater.WatchLaterFragment;
import free.tube.premium.videoder.fragments.list.BaseListFragment;
import free.tube.premium.videoder.fragments.list.main.TrendingFragment;
import free.tube.premium.videoder.fragments.list.playlist.PlaylistFragment;
import free.tube.premium.videoder.fragments.list.playlist.PrivatePlaylistFragment;
import free.tube.premium.videoder.fragments.list.search.SearchFragment;
import free.tube.premium.videoder.fragments.subscription.feeds.FeedsFragment;

import io.nortaria.vanced.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class NativeAdsAdapter extends RecyclerViewAdapterWrapper {

    /**
     * Static, so the most recently constructed adapter sets the ad unit that every instance uses
     * when it binds ad holders.
     */
    public static String adUnit;
    /**
     * Also static. It picks both the outline layout in onCreateViewHolder and the ad template in
     * onBindViewHolder.
     */
    public static boolean isSmallAd;
    /**
     * Replaced on each new ad holder's first bind, so only the latest loader stays referenced
     * here.
     */
    public static MaxNativeAdLoader nativeAdLoader;

    /**
     * java.time needs API 26 unless desugared, and the lint check is suppressed here. Before the
     * fixed cutoff date every list uses the default unit. After it the unit depends on the
     * fragment type, and an unlisted type uses the default unit.
     */
    @SuppressLint("NewApi")
    public NativeAdsAdapter(final RecyclerView.Adapter<RecyclerView.ViewHolder> adapterToWrap, boolean isSmallAd, BaseListFragment baseListFragment) {
        super(adapterToWrap);
        NativeAdsAdapter.isSmallAd = isSmallAd;
        final DateTimeFormatter inputFormatter2 = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        String targetDate2 = "12-06-2025";
        // LocalDate.now() uses the device's default time zone. Before the cutoff, the default unit
        // is used whatever the fragment type.
        if (LocalDate.now().isBefore(LocalDate.parse(targetDate2, inputFormatter2))) {
            adUnit = "NATIVE_AD_UNIT_ID_DEFAULT";

            DateTimeFormatter inputFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");
            String targetDate = "12-06-2025";
            // Logs the result of the same comparison that chose this branch.
            Log.e("NativeAdsAdapter", "setAdUnit: " + LocalDate.now().isBefore(LocalDate.parse(targetDate, inputFormatter)));
        } else if (baseListFragment instanceof HomepageFragment) {
            adUnit = "NATIVE_AD_UNIT_ID_HOME";
        } else if (baseListFragment instanceof SearchFragment) {
            adUnit = "NATIVE_AD_UNIT_ID_SEARCH";
        } else if (baseListFragment instanceof FeedsFragment) {
            adUnit = "NATIVE_AD_UNIT_ID_FEEDS";
        } else if (baseListFragment instanceof TrendingFragment) {
            adUnit = "NATIVE_AD_UNIT_ID_TRENDING";
        } else if (baseListFragment instanceof ChannelVideosFragment) {
            adUnit = "NATIVE_AD_UNIT_ID_CHANNEL";
        } else if (baseListFragment instanceof PrivatePlaylistFragment) {
            adUnit = "NATIVE_AD_UNIT_ID_PRIVATE_PLAYLIST";
        } else if (baseListFragment instanceof PlaylistFragment) {
            adUnit = "NATIVE_AD_UNIT_ID_PLAYLIST";
        } else if (baseListFragment instanceof RelatedVideosFragment) {
            adUnit = "NATIVE_AD_UNIT_ID_RELATED";
        } else if (baseListFragment instanceof WatchHistoryFragment) {
            adUnit = "NATIVE_AD_UNIT_ID_HISTORY";
        } else if (baseListFragment instanceof WatchLaterFragment) {
            adUnit = "NATIVE_AD_UNIT_ID_WATCH_LATER";
        } else {
            adUnit = "NATIVE_AD_UNIT_ID_DEFAULT";
        }
    }

    /**
     * The layout named by layoutId must contain each view id bound below, and every call builds a
     * new MaxNativeAdView.
     */
    public static MaxNativeAdView createNativeAdView(int layoutId, Context context) {
        // Create views from the ad view template.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layoutId)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setStarRatingContentViewGroupId(R.id.star_rating_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();

        MaxNativeAdView nativeAdView = new MaxNativeAdView(binder, context);

        return nativeAdView;
    }

    /**
     * Row 1 and one row per four wrapped items are ads, using integer division: 8 items give 11
     * rows and 3 items give 4, the last row being an item.
     */
    @Override
    public int getItemCount() {
        int itemCount = wrapped.getItemCount();
        // Lists of 0 or 1 item get no ad row, so an empty list stays empty and a single item shows
        // alone. Two items give 3 rows.
        return itemCount + (itemCount > 1 ? 1 : 0) + itemCount / 4;
    }

    // The original position: the position less the ad rows above it (row 1 and every fifth).
    private static int originalPosition(final int position) {
        // Row 5 gives 5 - 1 - 1 = 3 and row 10 gives 10 - 1 - 2 = 7, while rows 0 and 2 give 0 and
        // 1. Callers pass only non-ad rows.
        return position - (position > 1 ? 1 : 0) - (position + 1) / 5;
    }

    @Override
    public int getItemViewType(final int position) {
        // The wrapped adapter must not use 1102 as a view type, or its rows would be created and
        // bound as ad rows.
        if (position == 1 || (position + 1) % 5 == 0) return 1102; // Return a custom type for ads
        // Ads sit at position 1 and at every fifth position (4, 9, 14, ...)

        // Get the original position by subtracting the number of ad views displayed up to this point
        return wrapped.getItemViewType(originalPosition(position));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder is an AdViewHolder here because onCreateViewHolder builds one for view type
        // 1102.
        if (getItemViewType(position) == 1102) {
            // Bind the ad view here

            AdViewHolder adHolder = (AdViewHolder) holder;

            // RecyclerView reuses holders, so a recycled ad holder keeps the ad it loaded first
            // and starts no new load at other ad positions.
            if (!adHolder.loaded) {
                nativeAdLoader = new MaxNativeAdLoader(adUnit, adHolder.adContainer.getContext());
                // Set before the load starts, so a rebind during loading does not start a second
                // load.
                adHolder.loaded = true;
                nativeAdLoader.setRevenueListener(ad -> {
                });
                Log.e("ApplovinAdsAdapter", "LoadNativeAd: call");

                nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                    @Override
                    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                        super.onNativeAdLoadFailed(adUnitId, error);
                        Log.e("ApplovinAdsAdapter", "onNativeAdLoadFailed: " + error.getMessage());
                        Log.e("ApplovinAdsAdapter", "getWaterfall: " + error.getWaterfall());
                    }

                    @Override
                    public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                        super.onNativeAdLoaded(nativeAdView, ad);
                        // Clears any earlier view so that the container holds only this ad.
                        adHolder.adContainer.removeAllViews();
                        adHolder.adContainer.addView(nativeAdView);
                        // position is the row from the bind that started this load.
                        Log.e("ApplovinAdsAdapter", "onNativeAdLoaded: " + position);
                    }

                });

                // The template size follows the same static flag that chose the outline in
                // onCreateViewHolder.
                if (isSmallAd) {
                    nativeAdLoader.loadAd(createNativeAdView(adHolder.smallAd, adHolder.adContainer.getContext()));
                } else {
                    nativeAdLoader.loadAd(createNativeAdView(adHolder.mediumAd, adHolder.adContainer.getContext()));
                }

            }

            Log.e("ApplovinAdsAdapter", "TYPE_NATIVE_AD: " + position);
        } else {
            // For example, row 5 binds wrapped item 3.
            wrapped.onBindViewHolder(holder, originalPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Ad slots get their own outline layout
        if (viewType == 1102) {
            // The outline must contain R.id.ad_container, which AdViewHolder looks up.
            View view = LayoutInflater.from(parent.getContext()).inflate(isSmallAd ? R.layout.applovin_native_ad_outline_small : R.layout.applovin_native_ad_outline_medium, parent, false);
            return new AdViewHolder(view);
        } else {
            return wrapped.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Holder for an ad row. The container receives the loaded ad view, and loaded records that a
     * load has already been started for this holder.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public final View adView;
        public final FrameLayout adContainer;
        public final int mediumAd;
        public final int smallAd;
        public boolean loaded;

        public AdViewHolder(View itemView) {
            super(itemView);

            adView = itemView;
            loaded = false;
            adContainer = adView.findViewById(R.id.ad_container);
            // Template layouts passed to createNativeAdView, while the outline itself is inflated
            // in onCreateViewHolder.
            mediumAd = R.layout.applovin_native_ad_medium;
            smallAd = R.layout.applovin_native_ad_small;
        }
    }
}
