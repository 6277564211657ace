/*
 * Shows the signed-in user's notification feed as a list of stream entries read from the local
 * stream history database. startLoading shows or hides a sign-in prompt, then subscribes to the
 * history table's statistics on an IO thread. On each emitted list it rebuilds the adapter with
 * unfinished, unhidden entries ordered newest first. Tapping an item opens the video and marks it
 * watched, and the overflow action offers to mute the channel or hide the entry. The
 * HistoryRecordManager lives from onCreate to onDestroy, while the database subscription and item
 * listener are torn down in onDestroyView.
 */
package free.tube.premium.videoder.fragments.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import free.tube.premium.videoder.base.BaseActivity;
import free.tube.premium.videoder.database.LocalItem;
import free.tube.premium.videoder.database.stream.StreamStatisticsEntry;
import free.tube.premium.videoder.dialogs.NotificationsMenuDialogFragment;
import free.tube.premium.videoder.fragments.BackPressable;
import free.tube.premium.videoder.local.BaseLocalListFragment;
import free.tube.premium.videoder.local.history.HistoryRecordManager;
import free.tube.premium.videoder.settings.PreferenceHelper;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.OnClickGesture;

import io.nortaria.vanced.R;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.annimon.stream.Stream;

import java.util.Comparator;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.schabi.newpipe.extractor.InfoItem;

public class NotificationFragment
        extends BaseLocalListFragment<List<StreamStatisticsEntry>, Void>
        implements BackPressable {

    @BindView(R.id.sign_in_state_view)
    View signInStateView;

    /**
     * Created in onCreate and set to null in onDestroy, so it is only usable between those two
     * callbacks.
     */
    public HistoryRecordManager recordManager;

    @BindView(R.id.default_toolbar)
    Toolbar toolbar;

    // /////////////////////////////////////////////////////////////////////////
    // LifeCycle
    // /////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordManager = new HistoryRecordManager(activity);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(
                R.layout.fragment_notifications, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recordManager = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the listener drops the adapter's reference to the anonymous listener, which
        // holds this fragment; the null check covers the case where no adapter was set.
        if (itemListAdapter != null) {
            itemListAdapter.localItemBuilder.onSelectedListener = null;
        }

        // Cancelling stops the database flow from delivering lists into views that no longer
        // exist, and nulling leaves nothing stale for a later cancel.
        if (databaseSubscription != null) {
            databaseSubscription.cancel();
        }
        databaseSubscription = null;
    }

    // /////////////////////////////////////////////////////////////////////////
    // Menu
    // /////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home pops the back stack through onBackPressed, and the item is still passed on
                // to the superclass afterwards.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    // /////////////////////////////////////////////////////////////////////////
    // Views
    // /////////////////////////////////////////////////////////////////////////

    @Override
    public void initViews(final View rootView, final Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        activity.setSupportActionBar(toolbar);
        // The same title is applied again in onResume and in each onNext.
        toolbar.setTitle(R.string.notifications);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // Replaces the adapter's selection listener; both callbacks act only on
        // StreamStatisticsEntry items and ignore any other LocalItem.
        itemListAdapter.localItemBuilder.onSelectedListener = new OnClickGesture<LocalItem>() {
            @Override
            public void selected(LocalItem item) {
                if (item instanceof StreamStatisticsEntry) {
                    final StreamStatisticsEntry entry = (StreamStatisticsEntry) item;
                    final InfoItem infoItem = entry.toStreamInfoItem();
                    BaseActivity activity = (BaseActivity) NotificationFragment.this.activity;
                    NavigationHelper.openVideoDetailFragment(
                            getFM(), infoItem.getServiceId(), infoItem.getUrl(),
                            infoItem.getName(), null, false);

                    // Copying the manager into a local lets the background callable keep a
                    // reference even if onDestroy nulls the field before it runs.
                    HistoryRecordManager recordManager = NotificationFragment.this.recordManager;
                    // Marks the stream watched on an IO thread; onErrorComplete turns any failure
                    // into a silent completion, so nothing is reported to the user.
                    Maybe.fromCallable(() -> recordManager.markAsWatched(entry.streamId))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorComplete()
                            .subscribe();
                }
            }

            @Override
            public void more(View view, LocalItem item) {
                if (item instanceof StreamStatisticsEntry) {
                    final StreamStatisticsEntry entry = (StreamStatisticsEntry) item;
                    NotificationsMenuDialogFragment dialog = new NotificationsMenuDialogFragment(
                            entry.uploader, new NotificationsMenuDialogFragment.Listener() {
                        @Override
                        public void turnOffNotificationFromChannel() {
                            // Adds the uploader's id to a stored ignore list; the list on screen
                            // is not refreshed here.
                            PreferenceHelper.addIgnoreNotificationChannel(
                                    entry.uploaderId);
                        }

                        @Override
                        public void hideNotification() {
                            HistoryRecordManager recordManager =
                                    NotificationFragment.this.recordManager;
                            // Hides the entry in the database off the main thread, discarding both
                            // result and error; the shown list is not changed here, and hidden
                            // entries are filtered out when a list is next handled.
                            Single.fromCallable(
                                    () -> recordManager.hideFromNotifications(entry.streamId))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(res -> { }, throwable -> { });
                        }
                    });

                    dialog.show(getFM(), "NotificationsMenuDialogFragment");
                }
            }

        };
    }

    @OnClick
    public void onSignIn() {
        // Wired by the view binding to the button_sign_in view, since the annotation itself names
        // no id.
        NavigationHelper.openLoginFragment(getFM());
    }

    /**
     * Holds the current database subscription; onNext uses it to request each next list, and
     * resetFragment, onSubscribe and onDestroyView cancel it.
     */
    public Subscription databaseSubscription;

    @Override
    public void resetFragment() {
        super.resetFragment();
        // Only cancels; the field keeps the cancelled subscription until onSubscribe or
        // onDestroyView replaces or clears it.
        if (databaseSubscription != null) {
            databaseSubscription.cancel();
        }
    }

    @Override
    public void startLoading(boolean forceLoad) {
        // The caller's forceLoad is ignored and true is always passed on.
        super.startLoading(true);

        // Signed-out users get the sign-in prompt and no query runs, leaving whatever list was
        // already shown.
        if (AppUtils.isLoggedIn()) {
            signInStateView.setVisibility(View.GONE);
        } else {
            signInStateView.setVisibility(View.VISIBLE);
            return;
        }

        // Statistics are read on an IO thread and delivered on the main thread, where the adapter
        // and views are touched.
        recordManager.streamHistoryTable.getStatistics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<StreamStatisticsEntry>>() {
                    @Override
                    public void onSubscribe(final Subscription s) {
                        showLoading();

                        // A subscription from an earlier startLoading call is cancelled so that
                        // only one flow feeds the adapter.
                        if (databaseSubscription != null) {
                            databaseSubscription.cancel();
                        }
                        databaseSubscription = s;
                        // Requesting one list at a time keeps demand bounded; onNext asks for the
                        // next one after handling the current one.
                        databaseSubscription.request(1);
                    }

                    @Override
                    public void onNext(final List<StreamStatisticsEntry> result) {
                        hideLoading();
                        toolbar.setTitle(R.string.notifications);
                        if (itemListAdapter != null) {
                            // The list is rebuilt from scratch on each emission rather than
                            // merged, so entries missing from the new result disappear.
                            if (!itemListAdapter.localItems.isEmpty()) {
                                itemListAdapter.localItems.clear();
                                itemListAdapter.notifyDataSetChanged();
                            }

                            // An empty result hides the sign-in prompt and shows the empty state;
                            // a non-empty result whose entries are all finished or hidden instead
                            // leaves an empty list without the empty state.
                            if (result.isEmpty()) {
                                signInStateView.setVisibility(View.GONE);
                                showEmptyState();
                            } else {
                                final Stream<StreamStatisticsEntry> s = Stream.of(result)
                                        .filter(e -> {
                                            return !e.finished;
                                        })
                                        .filter(e -> {
                                            return !e.hidden;
                                        });
                                // Sorts newest first: published epochs 100, 300 and 200 come out
                                // as 300, 200, 100.
                                final Stream<StreamStatisticsEntry> s2 =
                                        s.sorted(Comparator.comparingLong(
                                                StreamStatisticsEntry::getPublishedEpoch).reversed());

                                final List<StreamStatisticsEntry> items = s2.toList();
                                // Because the list was just cleared, offset is 0 here, so the
                                // insert notification covers positions 0 through items.size()
                                // minus 1.
                                final int offset = itemListAdapter.localItems.size();
                                itemListAdapter.localItems.addAll(items);
                                itemListAdapter.notifyItemRangeInserted(offset, items.size());
                                hideLoading();
                            }
                        }

                        // Asks for the next list even when the adapter was missing, so later
                        // emissions still arrive.
                        if (databaseSubscription != null) {
                            databaseSubscription.request(1);
                        }
                    }

                    @Override
                    public void onError(final Throwable exception) {
                        // Errors go to the fragment's own onError handling; no further lists
                        // arrive on this subscription, and a later startLoading subscribes afresh.
                        NotificationFragment.this.onError(exception);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // /////////////////////////////////////////////////////////////////////////
    // Activity Events
    // /////////////////////////////////////////////////////////////////////////

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the title whenever the fragment returns to the foreground.
        toolbar.setTitle(R.string.notifications);
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press by popping the fragment manager's back stack.
        getFM().popBackStack();
        return true;
    }
}
