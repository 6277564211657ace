/*
 * Routes one dialog click to one of three actions fixed when the listener is built: showing a
 * download mission's error, clearing watch history through the REST API, or deleting one
 * search-history entry. owner holds the adapter or fragment that runs the action and item holds
 * its argument, so both must match the types the chosen branch expects or the casts in onClick
 * throw ClassCastException.
 */
package free.tube.premium.videoder.download.ui.adapter;

import android.content.DialogInterface;

import free.tube.premium.videoder.download.helper.DownloadMission;
import free.tube.premium.videoder.download.ui.adapter.MissionAdapter;
import free.tube.premium.videoder.fragments.library.history.WatchHistoryFragment;
import free.tube.premium.videoder.fragments.list.BaseListFragment;
import free.tube.premium.videoder.fragments.list.search.SearchFragment;
import free.tube.premium.videoder.fragments.library.history.WatchHistoryFragmentConsumer;
import free.tube.premium.videoder.fragments.list.search.SearchFragment$$ExternalSyntheticLambda0;
import free.tube.premium.videoder.local.history.HistoryRecordManager;
import free.tube.premium.videoder.models.request.history.WatchHistoryRequest;
import free.tube.premium.videoder.retrofit.Retrofit2;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.schedulers.Schedulers;

/**
 * Click listener that serves three dialogs and picks its action by classId; owner and item hold
 * what each action needs.
 */
public final class MissionAdapter$$ExternalSyntheticLambda5 implements DialogInterface.OnClickListener {
    public final int classId;
    public final Object owner;
    public final Object item;

    /**
     * Always sets classId 0, so the int argument is ignored and this listener can only show the
     * mission's error.
     */
    public MissionAdapter$$ExternalSyntheticLambda5(MissionAdapter missionAdapter, DownloadMission downloadMission, int i) {
        this.classId = 0;
        this.owner = missionAdapter;
        this.item = downloadMission;
    }

    /**
     * classId 1 expects a WatchHistoryFragment with a WatchHistoryRequest; any value other than 0
     * or 1 takes the search branch and expects a SearchFragment with the query String.
     */
    public MissionAdapter$$ExternalSyntheticLambda5(BaseListFragment fragment, Object item, int classId) {
        this.classId = classId;
        this.owner = fragment;
        this.item = item;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and button index are ignored; only classId decides the action, so for example
        // classId 5 runs the search-history deletion just as 2 would.
        switch (this.classId) {
            case 0:
                MissionAdapter missionAdapter = (MissionAdapter) this.owner;
                DownloadMission downloadMission = (DownloadMission) this.item;
                // getClass() only dereferences the adapter, throwing NullPointerException if it is
                // null, before the static error call.
                missionAdapter.getClass();
                MissionAdapter.showError(downloadMission);
                return;
            case 1:
                WatchHistoryFragment watchHistoryFragment = (WatchHistoryFragment) this.owner;
                watchHistoryFragment.getClass();
                // The first consumer receives the response and the second receives the error.
                Disposable disposable = Retrofit2.restApi().clearWatchHistory((WatchHistoryRequest) this.item).compose(Retrofit2.applySchedulers()).subscribe(new WatchHistoryFragmentConsumer(watchHistoryFragment, 0), new WatchHistoryFragmentConsumer(watchHistoryFragment, 1));
                // Keeping the subscription in the fragment's composite lets the fragment dispose
                // it, after which neither consumer is called.
                watchHistoryFragment.compositeDisposable.add(disposable);
                return;
            default:
                SearchFragment searchFragment = (SearchFragment) this.owner;
                HistoryRecordManager historyRecordManager = searchFragment.historyRecordManager;
                String searchString = (String) this.item;
                historyRecordManager.getClass();
                // The deletion runs on the IO scheduler, away from the UI thread.
                Single<Integer> subscribeOn = historyRecordManager.deleteSearchHistory(searchString).subscribeOn(Schedulers.io());
                Scheduler scheduler = AndroidSchedulers.mainThread();
                // Results come back on the Android main thread so the callbacks can update views.
                SingleObserveOn singleObserveOn = new SingleObserveOn(subscribeOn, scheduler);
                SearchFragment$$ExternalSyntheticLambda0 searchFragment$$ExternalSyntheticLambda0 = new SearchFragment$$ExternalSyntheticLambda0(searchFragment, 3);
                SearchFragment$$ExternalSyntheticLambda0 searchFragment$$ExternalSyntheticLambda02 = new SearchFragment$$ExternalSyntheticLambda0(searchFragment, 4);
                // Variant 3 handles the returned Integer and variant 4 handles the error.
                ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(searchFragment$$ExternalSyntheticLambda0, searchFragment$$ExternalSyntheticLambda02);
                singleObserveOn.subscribe(consumerSingleObserver);
                // The observer is itself the Disposable, so adding it lets the fragment cancel
                // delivery of the deletion result.
                searchFragment.disposables.add(consumerSingleObserver);
                return;
        }
    }
}
