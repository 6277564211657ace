/*
 * Shows the watch history as a list fragment with its own toolbar and a menu item for clearing
 * history. loadResult and loadMoreItemsLogic wrap HistoryInfo calls in SingleFromCallable, and the
 * base class runs them and passes the results to handleResult. handleResult shows the clear item
 * only when the list holds items. Clearing asks for confirmation, then sends a WatchHistoryRequest
 * through the Retrofit API, tracked in compositeDisposable until onDestroy. Back and up navigation
 * both pop the fragment back stack.
 */
package free.tube.premium.videoder.fragments.library.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import free.tube.premium.videoder.fragments.BackPressable;
import free.tube.premium.videoder.fragments.list.BaseListInfoFragment;
import free.tube.premium.videoder.models.request.history.WatchHistoryRequest;
import free.tube.premium.videoder.retrofit.Retrofit2;
import free.tube.premium.videoder.util.AnimationUtils;
import free.tube.premium.videoder.util.dialog.DialogUtils;

import io.nortaria.vanced.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;


import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;

public class WatchHistoryFragment extends BaseListInfoFragment<HistoryInfo> implements BackPressable {

    /**
     * Filled by ButterKnife.bind in onCreateView through the generated binding class, so these
     * views are usable only after onCreateView.
     */
    @BindView(R.id.default_toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty_message)
    TextView emptyMessage;

    /**
     * Holds the clear-history subscriptions so onDestroy can cancel any that are still running.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set in onCreateOptionsMenu and null before it, hence the null check in handleResult.
     */
    public Menu menu;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_watch_history, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu m, MenuInflater inflater) {
        super.onCreateOptionsMenu(m, inflater);
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
        }
        inflater.inflate(R.menu.menu_watch_history, m);
        menu = m;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Hides the list with a 100 ms animation while a load is in progress.
        AnimationUtils.animateView(itemsList, false, 100);
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // The toolbar has to become the support action bar before onCreateOptionsMenu can enable
        // the up button on it.
        activity.getDelegate().setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.watch_history);
        // Items use the adapter's mini layout.
        infoListAdapter.setUseMiniVariant(true);
        emptyMessage.setText(R.string.watch_history_empty);
    }

    @Override
    public void handleResult(@NonNull HistoryInfo result) {
        super.handleResult(result);
        // show menu only if history is not empty
        if (menu != null) menu.findItem(R.id.menu_item_clear_history).setVisible(!infoListAdapter.infoItemList.isEmpty());
    }

    @Override
    public void initListeners() {
        super.initListeners();
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_item_clear_history) {
            WatchHistoryRequest request = new WatchHistoryRequest();
            DialogUtils.show(activity, getString(R.string.clear_history_dialog_title), getString(R.string.clear_history_dialog_message), getString(R.string.clear_views_history_title),
                    (dialog, which) -> {
                        // The request runs on the io scheduler. The consumers empty the list or
                        // toast the error on the main thread; onDestroy disposes an in-flight one.
                        compositeDisposable.add(Retrofit2.restApi().clearWatchHistory(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new WatchHistoryFragmentConsumer(this, 0), new WatchHistoryFragmentConsumer(this, 1)));
                    }, getString(R.string.cancel), (dialog, which) -> {
                    });
        }
        // Also reached after handling home or clear, so the base class still sees every selection.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true after popping, so the activity does not run its own back handling as well.
        getFM().popBackStack();
        return true;
    }

    @Override
    public SingleFromCallable loadResult(boolean forceLoad) {
        // Copies the field into a local so the callable uses the service id from when the Single
        // was built.
        final int serviceId = this.serviceId;
        return new SingleFromCallable<>(() -> HistoryInfo.getInfo(NewPipe.getService(serviceId)));
    }

    @Override
    public SingleFromCallable loadMoreItemsLogic() {
        final int serviceId = this.serviceId;
        // Captures the next page at call time; later changes to currentNextPage do not affect a
        // Single that was already built.
        final Page currentNextPage = this.currentNextPage;
        return new SingleFromCallable<>(() -> HistoryInfo.getMoreItems(NewPipe.getService(serviceId), currentNextPage));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels an unfinished clear request so its consumers do not run after the fragment is
        // destroyed.
        compositeDisposable.dispose();
        compositeDisposable.clear();
    }
}
