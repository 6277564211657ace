/*
 * Shows the user's watch history in three tabs: streams sorted by play count, streams sorted by
 * latest play, and past search keywords. Selecting a tab sets sortMode and calls startLoading,
 * which subscribes either to the stream statistics flow or to the related-searches flow of
 * HistoryRecordManager. Each subscriber shows its own list and hides the other, stores its
 * Subscription in the shared field after cancelling the previous one, and asks for one list at a
 * time. Statistics lists go through showStatistics, which keeps only video streams and sorts them
 * by the mode before filling the base adapter. Popup-menu and suggestion callbacks delete, play or
 * share single entries.
 */
package io.nortaria.vancedtube.local.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import io.nortaria.vanced.R;
import free.tube.premium.videoder.database.LocalItem;
import free.tube.premium.videoder.database.history.model.SearchHistoryEntry;
import free.tube.premium.videoder.database.stream.StreamStatisticsEntry;
import free.tube.premium.videoder.local.history.HistoryRecordManager;
import io.nortaria.vancedtube.fragments.list.search.SuggestionItem;
import io.nortaria.vancedtube.fragments.list.search.SuggestionListAdapter2;
import free.tube.premium.videoder.local.BaseLocalListFragment;
import io.nortaria.vancedtube.report.UserAction;
import free.tube.premium.videoder.player.playqueue.PlayQueue;
import free.tube.premium.videoder.player.playqueue.SinglePlayQueue;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.OnClickGesture;
import free.tube.premium.videoder.util.ServiceHelper;
import free.tube.premium.videoder.share.ShareVideo;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

/**
 * Implements the tab listener to switch modes and the suggestion callback to react to clicks and
 * removals in the keyword list.
 */
public class HistoryFragment extends BaseLocalListFragment<List<StreamStatisticsEntry>, Void> implements TabLayout.OnTabSelectedListener, SuggestionListAdapter2.OnSuggestionItemSelected {

    /**
     * These fields are assigned by ButterKnife.bind in onCreateView, so each is null until that
     * call has run.
     */
    @BindView(R.id.default_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.search_history_list)
    RecyclerView searchHistoryList;
    @BindView(R.id.empty_message)
    TextView emptyMessage;
    @BindView(R.id.fab_play)
    ExtendedFloatingActionButton fabPlay;
    @BindView(R.id.loading_progress_bar)
    ProgressBar progressBar;

    /**
     * Created in onCreate and set to null in onDestroy, so it outlives any recreation of the view.
     */
    private HistoryRecordManager historyRecordManager;
    /**
     * The one live subscription shared by both subscribers; a new onSubscribe cancels the old one,
     * so only the flow of the current tab keeps updating the screen. It is cancelled in
     * resetFragment and cancelled and cleared in onDestroyView.
     */
    private Subscription subscription;

    /* enable switching between recently played and most played streams */
    private StatisticSortMode sortMode = StatisticSortMode.MOST_PLAYED;
    /* adapter for the keywords of the search history */
    private SuggestionListAdapter2 suggestionAdapter;

    ///////////////////////////////////////////////////////////////////////////
    // Fragment Lifecycle - Creation
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance, not per view, so tab changes and view recreation reuse
        // the same manager.
        historyRecordManager = new HistoryRecordManager(activity);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_history, container, false);
        // Also wires the play button click to onFabPlay through the binding class.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        toolbar.setNavigationOnClickListener(this::onToolbarNavigationClick);
        // Each item is handled only when it is a StreamStatisticsEntry; any other LocalItem is
        // ignored for both tap and overflow.
        itemListAdapter.setSelectedListener(new OnClickGesture<LocalItem>() {

            @Override
            public void selected(final LocalItem selectedItem) {
                if (!(selectedItem instanceof StreamStatisticsEntry)) return;

                // Converted to an InfoItem only to read the service id, url and name needed by the
                // detail page.
                final InfoItem item = ((StreamStatisticsEntry) selectedItem).toStreamInfoItem();
                NavigationHelper.openVideoDetailFragment(getFM(), item.getServiceId(), item.getUrl(), item.getName());
            }

            @Override
            public void more(final View view, final LocalItem item) {
                if (item instanceof StreamStatisticsEntry) {
                    openEntryPopupMenu(HistoryFragment.this, (StreamStatisticsEntry) item, view);
                }
            }
        });
    }

    @Override
    public void initViews(final View rootView, final Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        // The toolbar becomes the activity's action bar before its title is set.
        activity.setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        toolbar.setTitle(R.string.title_activity_history);

        searchHistoryList.setLayoutManager(new LinearLayoutManager(activity));
        suggestionAdapter = new SuggestionListAdapter2(this);
        // Keywords use their own RecyclerView and adapter, separate from the base item list used
        // for streams.
        searchHistoryList.setAdapter(suggestionAdapter);

        // Tabs
        // Restore selected tab
        if (sortMode == StatisticSortMode.MOST_PLAYED) {
            // Select first tab
            tabLayout.getTabAt(0).select();
        } else if (sortMode == StatisticSortMode.RECENTLY_PLAYED) {
            // Select second tab
            tabLayout.getTabAt(1).select();
        } else if (sortMode == StatisticSortMode.SEARCH_HISTORY) {
            // select third tab
            tabLayout.getTabAt(2).select();
        }
        // The listener is added after the tab matching sortMode is restored above, so that restore
        // does not fire onTabSelected and start a second load. The restore assumes the layout has
        // at least three tabs, since getTabAt returns null otherwise.
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public boolean onError(final Throwable exception) {
        // The base class gets the first chance to handle the error; when it does, nothing more
        // happens.
        if (super.onError(exception)) return true;

        // Any other error is reported as unrecoverable with a history-statistics context, and true
        // marks it handled.
        onUnrecoverableError(exception,
                UserAction.SOMETHING_ELSE,
                "none",
                "History Statistics",
                R.string.general_error);

        return true;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Multiple types

    @Override
    public void startLoading(final boolean forceLoad) {
        super.startLoading(forceLoad);
        // The text follows the selected tab, not sortMode, and is set before loading so an empty
        // result shows the right message.
        emptyMessage.setText(getEmptyMessageResId());
        if (sortMode == StatisticSortMode.SEARCH_HISTORY) {
            // Emissions are moved to the main thread because the subscriber changes views.
            historyRecordManager.getRelatedSearches("", 3, 100)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(createSearchHistorySubscriber());
        } else {
            // The statistics flow is sorted later by showStatistics according to sortMode.
            historyRecordManager.getStreamStatistics().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(createStatisticsSubscriber());
        }
    }

    @Override
    protected void resetFragment() {
        super.resetFragment();
        // Stops the current flow so no further lists reach the views after a reset.
        if (subscription != null) {
            subscription.cancel();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    /// Subscriber and Loader Manager
    ///////////////////////////////////////////////////////////////////////////

    private Subscriber<List<StreamStatisticsEntry>> createStatisticsSubscriber() {
        return new Subscriber<List<StreamStatisticsEntry>>() {
            @Override
            public void onSubscribe(final Subscription s) {
                // The base loading indicator is used here; the keyword tab uses the separate
                // progress bar instead.
                showLoading();
                /* ensure invisible search history list and visible history list */
                searchHistoryList.setVisibility(View.GONE);
                // itemsList is the base class's stream list, made visible again after the keyword
                // tab hid it.
                HistoryFragment.super.itemsList.setVisibility(View.VISIBLE);
                // Cancelling first stops a flow from the other tab from overwriting this tab's
                // list later.
                if (subscription != null) subscription.cancel();
                subscription = s;
                // Only one list is asked for at a time; onNext asks for the next after drawing, so
                // each later change of the history arrives as one more list.
                subscription.request(1);
            }

            @Override
            public void onNext(final List<StreamStatisticsEntry> streams) {
                showStatistics(streams);
                // The null check covers onDestroyView, which clears the field; then nothing more
                // is requested.
                if (subscription != null) subscription.request(1);
            }

            @Override
            public void onError(final Throwable exception) {
                // Errors go to the fragment's onError, which always returns true.
                HistoryFragment.this.onError(exception);
            }

            // Nothing to do on completion; the list drawn last stays on screen.
            @Override
            public void onComplete() {
            }
        };
    }

    private Subscriber<List<SearchHistoryEntry>> createSearchHistorySubscriber() {
        return new Subscriber<List<SearchHistoryEntry>>() {
            @Override
            public void onSubscribe(final Subscription s) {
                // The play button is hidden because it only plays streams, which this tab does not
                // show.
                progressBar.setVisibility(View.VISIBLE);
                /* ensure visible search history list and invisible history list */
                searchHistoryList.setVisibility(View.VISIBLE);
                HistoryFragment.super.itemsList.setVisibility(View.GONE);
                fabPlay.hide();
                if (subscription != null) subscription.cancel();
                subscription = s;
                subscription.request(1);
            }

            @Override
            public void onNext(final List<SearchHistoryEntry> searchHistoryEntries) {
                progressBar.setVisibility(View.GONE);
                // Skips drawing when initViews has not yet created the adapter.
                if (suggestionAdapter == null) return;

                // Cleared first so keywords deleted since the last list do not stay on screen.
                suggestionAdapter.clearItems();
                if (searchHistoryEntries.isEmpty()) {
                    showEmptyState();
                } else {
                    // Each entry's search text becomes one SuggestionItem, in the order the flow
                    // gave.
                    final List<SuggestionItem> suggestionItems = Stream.of(searchHistoryEntries)
                            .map(this::toSuggestionItem).toList();
                    suggestionAdapter.setItems(suggestionItems);
                }
                // Asked for after an empty list too, so later changes still arrive.
                if (subscription != null) subscription.request(1);
            }

            @Override
            public void onError(final Throwable exception) {
                // The progress bar is hidden here because the fragment's onError does not touch
                // it.
                progressBar.setVisibility(View.GONE);
                HistoryFragment.this.onError(exception);
            }

            @Override
            public void onComplete() {
            }

            // Only the search text of the entry is carried over.
            private SuggestionItem toSuggestionItem(final SearchHistoryEntry item) {
                return new SuggestionItem(true, item.getSearch());
            }
        };
    }

    /**
     * The click reaches this method through the listener set in HistoryFragment_ViewBinding.
     */
    @OnClick(R.id.fab_play)
    void onFabPlay() {
        // With an empty list nothing is played.
        if (!itemListAdapter.getItemsList().isEmpty()) {
            // Plays the whole shown list from its first entry, in the current sort order.
            NavigationHelper.playOnMainPlayer(activity, getPlayQueueFromStart(), false);
        }
    }

    /* Mostly used here to switch between sort modes(recent, most played) and video/keyword search history.*/
    private void changeSortMode(TabLayout.Tab selectedTab) {
        // Positions 0 to 2 match the enum order; any other position leaves sortMode unchanged and
        // loads nothing.
        switch (selectedTab.getPosition()) {
            case 0: // most played streams

                // The keyword adapter is cleared so old keywords are not shown if the keyword tab
                // is opened again.
                sortMode = StatisticSortMode.MOST_PLAYED;
                if (suggestionAdapter != null) {
                    suggestionAdapter.clearItems();
                }
                // forceLoad is true so the list is fetched again under the new sort mode.
                startLoading(true);
                fabPlay.show();

                break;
            case 1: // recently played streams

                // Same steps as the most-played tab; only the sort order applied in sortEntries
                // differs.
                sortMode = StatisticSortMode.RECENTLY_PLAYED;
                if (suggestionAdapter != null) {
                    suggestionAdapter.clearItems();
                }
                startLoading(true);
                fabPlay.show();

                break;
            case 2: // show keyword search history
                // The stream list is cleared so stale streams are not shown if a stream tab is
                // opened again.
                sortMode = StatisticSortMode.SEARCH_HISTORY;
                if (itemListAdapter != null) {
                    /* clear the entries list */
                    itemListAdapter.clearItemList();
                }
                startLoading(true);
                // The play button is hidden because this tab holds keywords, not streams.
                fabPlay.hide();

                break;
        }
    }

    /* delete the given statistics entry from the history */
    @SuppressLint("CheckResult")
    private void deleteStatisticEntry(final StreamStatisticsEntry entry) {
        // The entry is removed by its stream id, not by position. The result is shown on the
        // main thread; the statistics list then emits again without it.
        historyRecordManager.deleteStreamHistory(entry.streamId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStreamDeleteSuccess, this::onStreamDeleteError);
    }

    /**
     * The Integer result of the delete is not used; only a toast is shown.
     */
    private void onStreamDeleteSuccess(Integer ignored) throws Exception {
        Toast.makeText(activity, R.string.msg_delete_successfully, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reported as a failed delete-from-history action, not as an unrecoverable error.
     */
    private void onStreamDeleteError(Throwable throwable) throws Exception {
        showError(throwable,
                UserAction.DELETE_FROM_HISTORY,
                "none",
                "Deleting item failed",
                R.string.general_error);
    }

    /**
     * Deletes by the query text of the item; once the dialog is closed the keyword flow can emit a
     * new list.
     */
    private void deleteSearchHistoryItem(final SuggestionItem item, final DialogInterface d, final int i) {
        historyRecordManager.deleteSearchHistory(item.query)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchDeleteSuccess, this::onSearchDeleteError);
    }

    /**
     * The Integer result is not used; only a toast confirms the delete.
     */
    private void onSearchDeleteSuccess(Integer l) throws Exception {
        Toast.makeText(activity, R.string.msg_delete_successfully, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same report as for a failed stream delete.
     */
    private void onSearchDeleteError(Throwable throwable) throws Exception {
        showError(throwable,
                UserAction.DELETE_FROM_HISTORY,
                "none",
                "Deleting item failed",
                R.string.general_error);
    }

    private int getEmptyMessageResId() {
        // A position outside 0 to 2, such as -1 when no tab is selected, falls to the default and
        // yields R.string.no_videos.
        switch (tabLayout.getSelectedTabPosition()) {
            default:
            case 0:
            case 1:
                return R.string.no_videos;
            case 2:
                return R.string.no_keywords;
        }
    }

    private void showEntryPopupMenu(final StreamStatisticsEntry entry, final View v) {
        final Context context = getContext();
        // Returns without a menu when the fragment is detached, because the menu needs a context
        // and resources.
        if (context == null || context.getResources() == null || getActivity() == null) return;

        // The menu is anchored to the item's overflow view and aligned to its end.
        final PopupMenu popupMenu = new PopupMenu(getContext(), v, Gravity.END, 0, R.style.mPopupMenu);
        popupMenu.getMenuInflater().inflate(R.menu.menu_popup_history, popupMenu.getMenu());
        popupMenu.show();
        // Setting the listener after show still works, because clicks can only arrive later.
        popupMenu.setOnMenuItemClickListener(item -> onPopupMenuItemClick(entry, item));
    }

    private boolean onPopupMenuItemClick(final StreamStatisticsEntry entry, final MenuItem item) {
        // The menu keeps the entry it was opened for, not its position, so a reloaded list cannot
        // make it act on another item.
        final int itemId = item.getItemId();
        // indexOf returns -1 when the list was reloaded since the menu opened; the chosen entry
        // is then played alone.
        final int index = itemListAdapter.getItemsList().indexOf(entry);
        // The list updates through the statistics flow, not by removing the row here.
        if (itemId == R.id.action_delete) {
            deleteStatisticEntry(entry);
        } else if (itemId == R.id.action_play) {
            // When the entry is found, the whole list is queued starting there; for example, index
            // 3 of 10 entries gives a queue of 10 that starts on the fourth stream.
            NavigationHelper.playOnMainPlayer(activity, index < 0
                    ? new SinglePlayQueue(Collections.singletonList(entry.toStreamInfoItem()), 0)
                    : createPlayQueue(index), false);
        } else if (itemId == R.id.action_share) {
            // The entry is converted to obtain the title and url passed to the share sheet.
            final StreamInfoItem shared = entry.toStreamInfoItem();
            ShareVideo.share(getContext(), shared.getName(), shared.getUrl());
        }
        // Returns true for every item, so the click is always marked as consumed.
        return true;
    }

    @Override
    public void onSuggestionClick(final SuggestionItem item) {
        // Opens a search for the keyword on the service currently selected in the app settings.
        NavigationHelper.openSearchFragment(getFM(), ServiceHelper.getSelectedServiceId(activity), item.query);
    }

    @Override
    public void onSuggestionRemove(final SuggestionItem item) {
        // Nothing is deleted until the positive button is pressed; cancel only closes the dialog.
        new MaterialAlertDialogBuilder(activity, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                .setTitle(R.string.dialog_warning_title)
                .setMessage(R.string.delete_item_search_history)
                .setCancelable(true)
                .setNegativeButton(R.string.cancel, (dialog, i) -> dismissDialog(dialog, i))
                .setPositiveButton(R.string.delete, (dialog, i) -> deleteSearchHistoryItem(item, dialog, i))
                .show();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Fragment Lifecycle - Destruction
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onDestroyView() {
        // The base class handles its own view teardown first.
        super.onDestroyView();

        // Removes the listener that holds a reference to this fragment.
        if (itemListAdapter != null) {
            itemListAdapter.unsetSelectedListener();
        }

        // Cancelling and clearing the field means any callback still under way finds null and asks
        // for no more lists.
        if (subscription != null) subscription.cancel();
        subscription = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set to null so the manager is not kept after the fragment is destroyed.
        historyRecordManager = null;
    }


    ///////////////////////////////////////////////////////////////////////////
    // Tabs listener
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onTabReselected(final TabLayout.Tab tab) {
        // do nothing
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        // Only a newly selected tab reloads; reselect and unselect do nothing, so tapping the
        // current tab does not load again.
        changeSortMode(tab);
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
        // do nothing
    }

    ///////////////////////////////////////////////////////////////////////////
    // Activity Event Listener
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home button goes back, yet the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) activity.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Only the base behaviour runs.
        super.onPause();
    }

    @Override
    public void onResume() {
        // Only the base behaviour runs.
        super.onResume();
    }

    private void onToolbarNavigationClick(final View v) {
        // The toolbar's navigation icon pops the back stack instead of calling the activity's back
        // handling.
        navigateBack();
    }

    ///////////////////////////////////////////////////////////////////////////

    private static void dismissDialog(final DialogInterface dialog, final int i) {
        // Only closes the dialog; nothing is deleted.
        dialog.dismiss();
    }

    /**
     * Keeps only entries of type VIDEO_STREAM; every other stream type is left out of the
     * most-played list.
     */
    private static boolean isVideoStreamForMostPlayed(final StreamStatisticsEntry x) {
        return x.streamType == StreamType.VIDEO_STREAM;
    }

    private static int compareByPlayCountDesc(final StreamStatisticsEntry left, final StreamStatisticsEntry right) {
        // Arguments are swapped to sort in descending order: counts 2, 7, 5 come out as 7, 5, 2.
        // Long.compare avoids the overflow that subtracting the counts could cause.
        return Long.compare(right.watchCount, left.watchCount);
    }

    private static boolean isVideoStreamForRecent(final StreamStatisticsEntry x) {
        // Same filter as the most-played tab, kept separate for the recent tab.
        return x.streamType == StreamType.VIDEO_STREAM;
    }

    private static int compareByLatestPlayDesc(final StreamStatisticsEntry left, final StreamStatisticsEntry right) {
        // Swapped arguments put the newest access first; the dates must not be null.
        return right.latestAccessDate.compareTo(left.latestAccessDate);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Utils
    ///////////////////////////////////////////////////////////////////////////

    private void navigateBack() {
        // The manager is null when the fragment is not attached; then nothing happens.
        if (getFragmentManager() != null) getFragmentManager().popBackStack();
    }

    static void openEntryPopupMenu(final HistoryFragment fragment,
                                   final StreamStatisticsEntry selectedStreamStatisticEntry,
                                   final View itemView) {
        // Lets the anonymous listener in initListeners reach the private popup method.
        fragment.showEntryPopupMenu(selectedStreamStatisticEntry, itemView);
    }

    private PlayQueue getPlayQueueFromStart() {
        // Starts the queue at the first shown entry.
        return createPlayQueue(0);
    }

    private PlayQueue createPlayQueue(final int index) {
        // An empty queue is returned when there is no adapter.
        if (itemListAdapter == null) {
            return new SinglePlayQueue(Collections.emptyList(), 0);
        }

        final List<LocalItem> items = itemListAdapter.getItemsList();
        List<StreamInfoItem> infoItems = new ArrayList<>(items.size());

        // Only statistics entries are queued, in the order shown; any other item is skipped and
        // the start index is passed on unchanged.
        for (final Object o : items) {
            if (o instanceof StreamStatisticsEntry) {
                infoItems.add(((StreamStatisticsEntry) o).toStreamInfoItem());
            }
        }

        return new SinglePlayQueue(infoItems, index);
    }

    /* sort items according to the selected mode */
    protected List<StreamStatisticsEntry> sortEntries(final List<StreamStatisticsEntry> entries) {
        // MOST_PLAYED is also the default branch, so an unmatched mode sorts by play count.
        switch (sortMode) {
            default:
            case MOST_PLAYED:
                return Stream.of(entries)
                        .filter(HistoryFragment::isVideoStreamForMostPlayed)
                        .sorted(HistoryFragment::compareByPlayCountDesc)
                        .toList();
            case RECENTLY_PLAYED:
                return Stream.of(entries)
                        .filter(HistoryFragment::isVideoStreamForRecent)
                        .sorted(HistoryFragment::compareByLatestPlayDesc)
                        .toList();
            case SEARCH_HISTORY:
                /* not implemented */
        }
        // Only SEARCH_HISTORY reaches this return.
        return null;
    }

    public void showStatistics(@NonNull List<StreamStatisticsEntry> history) {
        // The base class handles the result before the adapter is filled here.
        super.handleResult(history);
        if (itemListAdapter == null) return;

        // Cleared first because each emission is a full list, so adding without clearing would
        // repeat entries.
        itemListAdapter.clearItemList();
        if (history.isEmpty()) {
            // An empty result shows the message chosen in startLoading instead of a list.
            showEmptyState();
        } else {
            /* reinitialize info_list adapters with changed items*/
            itemListAdapter.addItems(sortEntries(history));
            // Loading ends only after the sorted entries are added.
            hideLoading();
        }
    }

    /**
     * The order of the constants matches the tab positions 0, 1 and 2 used in initViews and
     * changeSortMode.
     */
    public enum StatisticSortMode {
        /* sort as most played first, least played last */
        MOST_PLAYED,
        /* sort as recently played first, earliest last */
        RECENTLY_PLAYED,
        /* show keywords of the user's search history*/
        SEARCH_HISTORY
    }

}
