/*
 * Runs the loading of a list screen on one reactive worker at a time. startLoading clears the list
 * and asks loadResult on the io thread, and loadMoreItems asks loadMoreItemsLogic. Each disposes
 * the old currentWorker before subscribing a new one, so only the newest request can deliver.
 * Results and errors come back on the main thread. handleResult fills the list only while it is
 * empty, and hasMoreItems rests on currentNextPage. onPause and onResume stop and restart an
 * interrupted load.
 */
package free.tube.premium.videoder.fragments.list;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evernote.android.state.State;

import free.tube.premium.videoder.util.Constants;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;

/**
 * A list screen fed by one ListInfo: loadResult gives the first page with the info, and
 * loadMoreItemsLogic the page at currentNextPage. setInitialData names what to load.
 */
public abstract class BaseListInfoFragment<I extends ListInfo>
        extends BaseListFragment<I, ListExtractor.InfoItemsPage> {
    // The channel tabs never set it: every list is YouTube's unless setInitialData says otherwise.
    @State
    public int serviceId = Constants.YOUTUBE_SERVICE_ID;
    @State
    public String name;
    @State
    public String url;

    /**
     * When not null, doInitialLoadLogic shows it again instead of loading, and startLoading drops
     * it before each fresh request.
     */
    public I currentInfo;
    public Page currentNextPage;
    public Disposable currentWorker;

    public void setInitialData(final int serviceId, final String url, final String name) {
        this.serviceId = serviceId;
        this.url = url;
        // Null and empty names both become an empty string, and handleResult later replaces it
        // with the name of the loaded info.
        this.name = !TextUtils.isEmpty(name) ? name : "";
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentWorker != null) {
            // The worker is disposed but not cleared, and the next load disposes it again, which
            // RxJava allows, before replacing it.
            currentWorker.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load cut off by onPause starts again.
        if (wasLoading.getAndSet(false)) {
            if (hasMoreItems() && !infoListAdapter.getItemsList().isEmpty()) {
                loadMoreItems();
            } else {
                doInitialLoadLogic();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentWorker != null) {
            currentWorker.dispose();
            currentWorker = null;
        }
    }

    //////////////////////////////////////////////////////////////////////////
    // Load and handle
    //////////////////////////////////////////////////////////////////////////

    @Override
    public void doInitialLoadLogic() {
        if (currentInfo == null) {
            startLoading(false);
        } else {
            handleResult(currentInfo);
        }
    }

    public abstract Single<I> loadResult(boolean forceLoad);

    public abstract Single<? extends ListExtractor.InfoItemsPage> loadMoreItemsLogic();

    @Override
    public void startLoading(final boolean forceLoad) {
        super.startLoading(forceLoad);
        showListFooter(false);
        // Emptying the adapter here makes handleResult add the new first page instead of keeping
        // the old items.
        infoListAdapter.clearStreamItemList();
        currentInfo = null;
        if (currentWorker != null) {
            currentWorker.dispose();
        }
        currentWorker = loadResult(forceLoad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseListInfoFragmentConsumer(this, 0),
                        new BaseListInfoFragmentConsumer(this, 1));
    }

    @Override
    public void loadMoreItems() {
        isLoading.set(true);
        if (currentWorker != null) {
            currentWorker.dispose();
        }
        currentWorker = loadMoreItemsLogic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseListInfoFragmentConsumer(this, 2),
                        new BaseListInfoFragmentConsumer(this, 3));
    }

    @Override
    public boolean hasMoreItems() {
        return Page.isValid(currentNextPage);
    }

    @Override
    public void handleResult(@NonNull final I result) {
        super.handleResult(result);
        name = result.getName();
        setTitle(name);
        // The list is only filled while it is empty, so handling the same info twice, as
        // doInitialLoadLogic can, adds no duplicate items. A result with no items shows the empty
        // state instead.
        if (infoListAdapter.getItemsList().isEmpty()) {
            if (!result.getRelatedItems().isEmpty()) {
                infoListAdapter.addInfoItemList(result.getRelatedItems());
                showListFooter(hasMoreItems());
            } else {
                infoListAdapter.clearStreamItemList();
                showEmptyState();
            }
        }
    }
}
