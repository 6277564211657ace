/*
 * Wraps an InfoListAdapter and inserts native AppLovin ad rows at position 1 and at every position
 * whose value plus one is a multiple of 11. getItemCount, getItemViewType and itemPosition share
 * the same layout math, so the wrapped adapter sees its own item indices with the ad rows taken
 * out. Ad rows use view type 1102: onCreateViewHolder inflates an ad outline for them, and
 * onBindViewHolder starts a new native ad load into the holder's container each time the row is
 * bound.
 */
package free.tube.premium.videoder.adsmanager.applovin;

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
import free.tube.premium.videoder.info_list.InfoListAdapter;

import io.nortaria.vanced.R;

public class ApplovinAdsAdapter extends RecyclerViewAdapterWrapper {

    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd ad;
    /**
     * Static, so the flag from the most recently constructed adapter applies to every instance,
     * both for the layout and for the ad unit id.
     */
    public static boolean useSmallLayout;

    public ApplovinAdsAdapter(InfoListAdapter infoListAdapter, boolean useAlternativeLayout, BaseListFragment baseListFragment) {
        super(infoListAdapter);
        useSmallLayout = useAlternativeLayout;
        if(baseListFragment instanceof HomepageFragment){
            // do nothing
        } else if(baseListFragment instanceof SearchFragment){
            // do nothing
        } else if (baseListFragment instanceof FeedsFragment){
            // do nothing
        } else if (baseListFragment instanceof TrendingFragment){
            // do nothing
        }else if(baseListFragment instanceof ChannelVideosFragment){
            // do nothing
        } else if (baseListFragment instanceof PrivatePlaylistFragment){
            // do nothing
        } else if (baseListFragment instanceof PlaylistFragment){
            // do nothing
        } else if (baseListFragment instanceof RelatedVideosFragment){
            // do nothing
        } else if (baseListFragment instanceof WatchHistoryFragment){
            // do nothing
        } else if (baseListFragment instanceof WatchLaterFragment){
            // do nothing
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Position 1 and positions 10, 21, 32 and so on are ads; all other rows are delegated with
        // their mapped item index.
        if (position != 1 && (position + 1) % 11 != 0) {
            return wrapped.getItemViewType(itemPosition(position));
        }

        // The wrapped adapter's own view types must not use 1102, since onCreateViewHolder and
        // onBindViewHolder treat that value as an ad row.
        return 1102;
    }

    /**
     * Subtracts the ad rows above: row 1 and one per (position + 1) / 11, so row 15 maps to item 13.
     */
    private static int itemPosition(final int position) {
        return position - (position > 1 ? 1 : 0) - ((position + 1) / 11);
    }

    @Override
    public int getItemCount() {
        // With 0 or 1 items no ad row is added, so a single item shows alone at row 0.
        final int count = wrapped.getItemCount();
        // Row 1 and one row per ten items are ads, so 25 items give 28 rows and the last is an item.
        return count + (count > 1 ? 1 : 0) + (count / 10);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the position, so an ad row always gets an AdViewHolder
        // from onCreateViewHolder and the cast holds.
        if(getItemViewType(position) == 1102){
            final AdViewHolder adViewHolder = (AdViewHolder) holder;
            // The loader is null on the first bind of a new holder; on a rebind the old ad's view
            // is removed and both the ad and its loader are destroyed before the row is reused.
            if (adViewHolder.adLoader != null) {
                if (adViewHolder.loadedAd != null) {
                    adViewHolder.adContainer.removeAllViews();
                    adViewHolder.adLoader.destroy(adViewHolder.loadedAd);
                    adViewHolder.loadedAd = null;
                }
                adViewHolder.adLoader.destroy();
            }

            // The unit id is chosen by the same useSmallLayout flag that picked the layout
            // inflated in onCreateViewHolder.
            nativeAdLoader = new MaxNativeAdLoader(useSmallLayout?"f43c23801f581fe9":"032536439c9d255e", adViewHolder.adContainer.getContext());
            adViewHolder.adLoader = nativeAdLoader;

            // The listener captures this holder, so the loaded ad goes into the container of the
            // row that asked for it.
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {

                @Override
                public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                    // Make sure to only show the latest ad unit.
                    if (adViewHolder.loadedAd != null) {
                        // Only one ad per row is kept. The previous one of this row is destroyed
                        // before the new one replaces it.
                        adViewHolder.adLoader.destroy(adViewHolder.loadedAd);
                    }
                    adViewHolder.loadedAd = ad;
                    // This adapter-wide field holds the latest ad loaded by any row, while each
                    // holder keeps its own.
                    ApplovinAdsAdapter.this.ad = ad;

                    // Add ad view to view.
                    adViewHolder.adContainer.removeAllViews();
                    adViewHolder.adContainer.addView(nativeAdView);
                }

                // No retry is made on failure, so the row shows no ad until it is bound again.
                @Override
                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                }

                @Override
                public void onNativeAdClicked(final MaxAd ad) {
                    // Optional click callback
                }
            });
            nativeAdLoader.loadAd();

        } else {
            // The mapped index lets the wrapped adapter bind its own item; for example row 22
            // binds item 19.
            wrapped.onBindViewHolder(holder, itemPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if(type == 1102){
            final View view = LayoutInflater.from(parent.getContext()).inflate(useSmallLayout?R.layout.applovin_native_ad_outline_small: R.layout.applovin_native_ad_outline_medium, parent, false);
            final AdViewHolder viewHolder = new AdViewHolder(view);
            // The container is set after construction and is null until this assignment runs.
            viewHolder.adContainer = view.findViewById(R.id.ad_container);
            return viewHolder;
        }

        // Every other type is created by the wrapped adapter, which then also binds it in
        // onBindViewHolder.
        return wrapped.onCreateViewHolder(parent, type);
    }

    /**
     * Each ad row's holder owns at most one loader and one loaded ad, and both are replaced on
     * every bind.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout adContainer;
        MaxNativeAdLoader adLoader;
        MaxAd loadedAd;
        public AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
