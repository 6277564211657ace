/*
 * Lists the videos of one category in a recycler view, loaded by a network explore request. The
 * category id comes from the fragment arguments; initViews attaches the adapter and fires the
 * first load, and swipe refresh and the retry button repeat it. Each request's subscription joins
 * a composite so onDestroy can dispose them together. The subscribe, success, error and terminate
 * callbacks live in ExploreFragmentListener and ExploreFragmentCompleteAction, which switch the
 * progress, error, empty and list views.
 */
package free.tube.premium.videoder.fragments.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import free.tube.premium.videoder.base.BaseFragment;
import free.tube.premium.videoder.fragments.account.dialog.loginDialog;
import free.tube.premium.videoder.models.request.explore.ExploreRequest;
import free.tube.premium.videoder.models.response.explore.ItemsItem;
import free.tube.premium.videoder.retrofit.Retrofit2;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.fragments.discover.adapter.VideoListAdapter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ExploreFragment extends BaseFragment {

    /**
     * Default category, replaced in onCreate from the arguments; the listener maps it to a
     * response tab.
     */
    public String categoryId = "4gINGgt5dG1hX2NoYXJ0cw";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.empty_state_view)
    View emptyView;
    @BindView(R.id.error_panel)
    View errorView;
    @BindView(R.id.error_message_view)
    TextView errorMessageView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;


    public VideoListAdapter<ItemsItem> adapter;
    public final loginDialog dialog = new loginDialog();
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();


    /**
     * Stores both the id and the name in the arguments, though onCreate reads only category_id.
     */
    public static ExploreFragment getInstance(String categoryId, String categoryName) {
        ExploreFragment exploreFragment = new ExploreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_id", categoryId);
        bundle.putString("category_name", categoryName);
        exploreFragment.setArguments(bundle);
        return exploreFragment;
    }

    /**
     * Listener 0 shows the progress bar on subscribe; doOnTerminate runs ahead of the subscriber's
     * callbacks, so the terminate action shows the list first and then listener 1 fills it or
     * listener 2 shows the error panel.
     */
    public void getVideos() {
        final ExploreRequest exploreRequest = new ExploreRequest();
        exploreRequest.browseId = "FEtrending";
        exploreRequest.params = categoryId;
        final Disposable disposable = Retrofit2
                .restApi()
                .explore(exploreRequest)
                .compose(Retrofit2.applySchedulers())
                .doOnSubscribe(new ExploreFragmentListener(this, 0))
                .doOnTerminate(new ExploreFragmentCompleteAction(this))
                .subscribe(new ExploreFragmentListener(this, 1), new
                        ExploreFragmentListener(this, 2));
        compositeDisposable.add(disposable);

    }

    @Override
    public void initListeners() {
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity,
                R.color.youtube_primary_color));
        // Instance 3 serves only onRefresh, which reloads and hides the swipe spinner at once.
        swipeRefreshLayout.setOnRefreshListener(new ExploreFragmentListener(this, 3));
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        adapter = new VideoListAdapter<>(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,
                false));
        recyclerView.setAdapter(adapter);
        // The first load starts here, after the adapter is set, so a response always finds an
        // adapter.
        getVideos();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default applies only when no arguments were set at all.
        categoryId = getArguments() != null ? getArguments().getString("category_id") : "4gINGgt5dG1hX2NoYXJ0cw";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_explore, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * The annotation names no view; the binding class wires the retry button to this method.
     */
    @OnClick
    public void onRetry() {
        getVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the composite cancels requests still in flight so their callbacks no longer
        // touch the views.
        compositeDisposable.dispose();
        compositeDisposable.clear();
    }
}
