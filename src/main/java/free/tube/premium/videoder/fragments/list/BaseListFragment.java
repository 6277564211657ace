/*
 * Gives list screens their RecyclerView, footer, row clicks and paging. The InfoListAdapter is
 * made on attach and wrapped by NativeAdsAdapter in initViews, and initListeners then routes row
 * taps to NavigationHelper and watches scrolling. onScrollToBottom asks the subclass through
 * hasMoreItems and loadMoreItems, and handleNextItems clears the shared isLoading flag once a page
 * arrives. The state overrides hide or show the list and footer around loading, empty and error
 * states.
 */
package free.tube.premium.videoder.fragments.list;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.tube.premium.videoder.adsmanager.applovinads.NativeAdsAdapter;
import free.tube.premium.videoder.fragments.BaseStateFragment;
import free.tube.premium.videoder.fragments.discover.holder.VideoHolderMenuClickListener;
import free.tube.premium.videoder.info_list.InfoListAdapter;
import free.tube.premium.videoder.util.AnimationUtils;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.OnClickGesture;

import io.nortaria.vanced.R;

import org.schabi.newpipe.extractor.channel.ChannelInfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * A state screen whose result is a list in items_list. Scrolling to its end loads the next page
 * while hasMoreItems() says there is one; a row opens its video, channel or playlist.
 */
public abstract class BaseListFragment<I, N> extends BaseStateFragment<I> {
    /**
     * onAttach only makes an adapter when none exists, so a fragment instance that is attached
     * again reuses the same adapter.
     */
    public InfoListAdapter infoListAdapter;
    public RecyclerView itemsList;

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        if (infoListAdapter == null) {
            infoListAdapter = new InfoListAdapter(activity);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void initViews(final View rootView, final Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        itemsList = rootView.findViewById(R.id.items_list);
        // initListeners reads itemsList, so it needs this method to have run first.
        itemsList.setLayoutManager(new LinearLayoutManager(activity));
        // The footer goes to the inner adapter before it is wrapped; the wrapper, not
        // infoListAdapter, becomes the RecyclerView's adapter, so the layout manager counts the
        // wrapper's rows.
        infoListAdapter.setFooter(getListFooter());
        itemsList.setAdapter(new NativeAdsAdapter(infoListAdapter, true, this));
    }

    /**
     * The footer row shown while a next page can be loaded.
     */
    public View getListFooter() {
        // Layout params are set by hand because the bar is created in code, not inflated into the
        // list; it fills the width and wraps its height.
        final ProgressBar footer = new ProgressBar(activity);
        footer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The handlers go on the adapter's item builder, so every row it builds shares them.
        infoListAdapter.infoItemBuilder.onStreamSelectedListener =
                new OnClickGesture<StreamInfoItem>() {
                    @Override
                    public void selected(final StreamInfoItem selectedItem) {
                        NavigationHelper.openVideoDetailFragment(getFM(),
                                selectedItem.getServiceId(), selectedItem.getUrl(),
                                selectedItem.getName(), null, false);
                    }

                    @Override
                    public void more(final View view, final StreamInfoItem selectedItem) {
                        // The same menu as a Discover video row: watch later, add to playlist, share.
                        final PopupMenu popupMenu = new PopupMenu(activity, view, Gravity.END, 0,
                                R.style.mPopupMenu);
                        popupMenu.getMenuInflater().inflate(R.menu.menu_popup, popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(
                                new VideoHolderMenuClickListener(BaseListFragment.this, selectedItem));
                        popupMenu.show();
                    }
                };
        infoListAdapter.infoItemBuilder.onChannelSelectedListener =
                new OnClickGesture<ChannelInfoItem>() {
                    @Override
                    public void selected(final ChannelInfoItem selectedItem) {
                        NavigationHelper.openChannelFragment(getFM(),
                                selectedItem.getServiceId(), selectedItem.getUrl(),
                                selectedItem.getName());
                    }
                };
        infoListAdapter.infoItemBuilder.onPlaylistSelectedListener =
                new OnClickGesture<PlaylistInfoItem>() {
                    @Override
                    public void selected(final PlaylistInfoItem selectedItem) {
                        NavigationHelper.openPlaylistFragment(getFM(),
                                selectedItem.getServiceId(), selectedItem.getUrl(),
                                selectedItem.getName());
                    }
                };

        // Clearing first keeps a repeated initListeners from stacking a second paging listener; it
        // also removes any other scroll listener on this list.
        itemsList.clearOnScrollListeners();
        itemsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx,
                                   final int dy) {
                // Only a downward scroll that shows the last row asks for more.
                final LinearLayoutManager layoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                // With 20 rows (positions 0 to 19), the check passes once position 19 is visible.
                // A list too short to scroll never gets dy > 0, so it never pages from here.
                if (dy > 0 && layoutManager != null && layoutManager.findLastVisibleItemPosition()
                        >= layoutManager.getItemCount() - 1) {
                    onScrollToBottom();
                }
            }
        });
    }

    //////////////////////////////////////////////////////////////////////////
    // Load
    //////////////////////////////////////////////////////////////////////////

    public void onScrollToBottom() {
        // isLoading keeps repeated scroll events from starting a second request while one is in
        // flight; this holds only if the load sets it, and handleNextItems clears it.
        if (hasMoreItems() && !isLoading.get()) {
            loadMoreItems();
        }
    }

    public abstract boolean hasMoreItems();

    public abstract void loadMoreItems();

    public void handleNextItems(final N result) {
        // An override that skips this call leaves isLoading set, and onScrollToBottom then loads
        // no further page.
        isLoading.set(false);
    }

    //////////////////////////////////////////////////////////////////////////
    // States
    //////////////////////////////////////////////////////////////////////////

    @Override
    public void showLoading() {
        super.showLoading();
        // The list fades out over 400 ms while loading, and hideLoading fades it back in over 300
        // ms.
        AnimationUtils.animateView(itemsList, false, 400);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        AnimationUtils.animateView(itemsList, true, 300);
    }

    @Override
    public void showEmptyState() {
        super.showEmptyState();
        // An empty result has no next page to wait for, so the footer goes.
        showListFooter(false);
    }

    @Override
    public void showError(final String message, final boolean showRetryButton) {
        super.showError(message, showRetryButton);
        // On error both the footer and, just below, the list itself are hidden.
        showListFooter(false);
        AnimationUtils.animateView(itemsList, false, 200);
    }

    public void showListFooter(final boolean show) {
        // Posted, because the footer cannot change while the list is laying out or scrolling.
        itemsList.post(() -> {
            // Both fields are read again when the posted task runs, which can be after this call
            // returns.
            if (infoListAdapter != null && itemsList != null) {
                infoListAdapter.showFooter(show);
            }
        });
    }
}
