/*
 * Home feed screen: a list fragment whose first load and further pages come from feed callables
 * wrapped as single-shot reactive sources. The base list fragment calls `loadResult` and
 * `loadMoreItemsLogic`. Further pages continue from `currentNextPage`, which the base class keeps.
 * `onCreateView` inflates the layout and binds it with ButterKnife, which connects the toolbar
 * buttons to the `@OnClick` handlers below. Those handlers open the login, notifications,
 * downloads, explore and search screens, or scroll back to the top.
 */
package free.tube.premium.videoder.fragments.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import io.nortaria.vancedtube.activities.MainActivity;
import free.tube.premium.videoder.download.ui.DownloadActivity;
import free.tube.premium.videoder.fragments.list.BaseListInfoFragment;
import free.tube.premium.videoder.activities.MainActivityListener;
import free.tube.premium.videoder.models.request.account.AccountRequest;
import free.tube.premium.videoder.retrofit.Retrofit2;
import free.tube.premium.videoder.util.AnimationUtils;
import free.tube.premium.videoder.util.FeedInfoCallable;
import free.tube.premium.videoder.util.FeedPageCallable;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.PermissionHelper;
import free.tube.premium.videoder.util.ServiceHelper;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.fragments.discover.DiscoverFragment;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleFromCallable;

public class HomepageFragment extends BaseListInfoFragment<HomeInfo> {

    @Override
    public final void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // Assumes the host activity is `MainActivity`, and the cast fails otherwise.
        MainActivity mainActivity = (MainActivity) activity;
        AccountRequest request = new AccountRequest();
        // Requests the account through the REST API. Success and failure go to
        // `MainActivityListener` instances built with 2 and 3. The disposable joins the activity's
        // composite, so the activity owns and ends the subscription.
        Disposable disposable = Retrofit2.restApi().getAccount(request)
                .compose(Retrofit2.applySchedulers())
                .subscribe(new MainActivityListener(mainActivity, 2),
                        new MainActivityListener(mainActivity, 3));
        mainActivity.compositeDisposable.add(disposable);
    }

    @Override
    public final SingleFromCallable loadMoreItemsLogic() {
        return new SingleFromCallable<>(new FeedPageCallable(serviceId, currentNextPage, 4));
    }

    @Override
    public final SingleFromCallable loadResult(boolean forceReload) {
        return new SingleFromCallable<>(new FeedInfoCallable(serviceId, 6));
    }

    @OnClick(R.id.sign_in_home)
    public void onActionShorts() {
        NavigationHelper.openLoginFragment(getFM());
    }

    @OnClick(R.id.action_notifications)
    public void onActionNotifications() {
        NavigationHelper.openNotificationFragment(getFM());
    }

    @OnClick(R.id.download)
    public void onDownloads() {
        // The download screen opens only if the storage permission check passes. Otherwise nothing
        // starts from this call.
        if (PermissionHelper.checkStoragePermissions(activity, 9002)) {
            Intent i = new Intent(activity, DownloadActivity.class);
            // Marks the download screen as opened from the home feed.
            i.putExtra("HOME_FEED", true);
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, i);
        }
    }

    /**
     * Logs the call, ignores a null intent, passes the intent to the brand-safety ad-click check
     * and then starts the activity.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (i == null) return;
        BrandSafetyUtils.detectAdClick(i, "butterknife");
        activity.startActivity(i);
    }

    @OnClick(R.id.explore)
    public void onExplore() {
        FragmentTransaction f = NavigationHelper.defaultTransaction(getFM());
        // Replaces the whole fragment holder and adds the change to the back stack, so Back
        // returns to the home feed.
        f.replace(R.id.fragment_holder, new DiscoverFragment());
        f.addToBackStack(null);
        f.commit();
    }

    @OnClick(R.id.search_view)
    public void onSearch() {
        // Opens search for the selected service with an empty query.
        NavigationHelper.openSearchFragment(getFM(), ServiceHelper.getSelectedServiceId(activity), "");
    }

    @OnClick(R.id.floating_action_button)
    public void onBackToTop() {
        itemsList.scrollToPosition(0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen here, right after inflation, or none of the click handlers fire.
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The support action bar can be null, and the home screen shows no up arrow.
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public final void showLoading() {
        super.showLoading();
        // Hides the list with a 100 ms animation while loading is shown.
        AnimationUtils.animateView(itemsList, false, 100L);
    }
}
