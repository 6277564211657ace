/*
 * Home feed list that loads its first page through FeedInfoCallable and further pages through
 * FeedPageCallable, falling back to a backup home screen when nothing can be shown. An empty
 * state, or an error while the list is empty, calls showHomeBackup. That method either replaces
 * the fragment holder with HomeBackupFragment or, when no transaction can be committed, sets
 * fallbackPending so that onResume retries it. The static reloadRequested flag, and homeVisible
 * after a fallback, make the next initial load or resume discard currentInfo and run a forced
 * fetch. Header buttons open sign-in, downloads and discover, or scroll back to the top.
 */
package free.tube.premium.videoder.fragments.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;

import free.tube.premium.videoder.fragments.home.backup.HomeBackupFragment;
import free.tube.premium.videoder.fragments.list.BaseListInfoFragment;
import free.tube.premium.videoder.local_security.Security;
import free.tube.premium.videoder.util.AnimationUtils;
import free.tube.premium.videoder.util.FeedInfoCallable;
import free.tube.premium.videoder.util.FeedPageCallable;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.fragments.discover.DiscoverFragment;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;

import free.tube.premium.videoder.util.NavigationHelper;

public class HomeFeedFragment extends BaseListInfoFragment<HomeInfo> {
    /**
     * Requests a fresh full load the next time the feed is resumed or loaded.
     */
    public static boolean reloadRequested = false;

    /**
     * True once the backup home fallback has been requested for this fragment.
     */
    public boolean homeVisible = false;

    /**
     * Set when the fallback should be shown as soon as the fragment becomes visible
     * again (it wasn't safe to commit while the fragment was backgrounded/paused).
     */
    public boolean fallbackPending = false;

    /**
     * A null intent is ignored; otherwise the activity is started from the given one after a log
     * line.
     */
    public static void startActivitySafely(Activity from, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        from.startActivity(intent);
    }

    @Override
    public final void onResume(){
        super.onResume();
        // A fallback deferred while the fragment was paused is committed now, when transactions
        // are allowed again.
        if (fallbackPending){
            fallbackPending = false;
            showHomeBackup();
        }
        // The flag is static so that code outside this fragment can request a reload; it is
        // cleared before loading so the request triggers only one reload.
        if (reloadRequested){
            reloadRequested = false;
            homeVisible = false;
            fallbackPending = false;
            currentInfo = null;
            startLoading(true);   // full fetch
        }
    }

    @OnClick
    public void onSignIn(){
        NavigationHelper.openLoginFragment(getFM());
    }

    @OnClick
    public void onDownloads(){
        NavigationHelper.openDownloads(activity);
    }

    @OnClick
    public void onExplore(){
        // The discover screen goes on the back stack with homeFallback false, so back returns to
        // this feed.
        FragmentManager fm = getFM();
        DiscoverFragment discoverFragment = new DiscoverFragment();
        discoverFragment.homeFallback = false;
        FragmentTransaction transaction = NavigationHelper.defaultTransaction(fm);
        transaction.replace(R.id.fragment_holder, discoverFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @OnClick
    public void onBackToTop(){
        itemsList.scrollToPosition(0);
    }

    @Override
    public final void showEmptyState(){
        super.showEmptyState();
        // An empty feed always leads to the backup screen, which may be deferred until the next
        // resume.
        showHomeBackup();
    }

    @Override
    public final void initListeners(){
        super.initListeners();
        AnimationUtils.animateView(itemsList, AnimationUtils.Type.SCALE_AND_ALPHA, false, 100L);
    }

    @Override
    public final void doInitialLoadLogic(){
        // The usual cached path applies only when no reload was requested and no fallback was
        // shown; otherwise the state is reset and a forced fetch runs, so a stale feed is not
        // reused.
        if (!reloadRequested && !homeVisible) {
            super.doInitialLoadLogic();
            return;
        }
        reloadRequested = false;
        homeVisible = false;
        fallbackPending = false;
        currentInfo = null;
        startLoading(true);
    }

    @Override
    public final Single loadMoreItemsLogic() {
        // Passes the stored next page so that pages follow each other in order.
        return new SingleFromCallable<>(new FeedPageCallable(serviceId, currentNextPage, 4));
    }

    @Override
    public final void handleResult(HomeInfo result){
        super.handleResult(result);
        // Any loaded item cancels a pending fallback, so a late success is not replaced by the
        // backup screen on the next resume.
        if (!infoListAdapter.infoItemList.isEmpty()) {
            fallbackPending = false;
        }
    }

    @Override
    public final void showError(String url, boolean forceLoad) {
        super.showError(url, forceLoad);
        // The adapter can be null when the error arrives before the list is set up; both cases
        // count as nothing to show.
        if (infoListAdapter == null || infoListAdapter.infoItemList.isEmpty()){
            showHomeBackup();
        }
    }

    /**
     * Shows the backup home fragment, or defers it until the next resume when a fragment
     * transaction can't be committed right now.
     */
    public final void showHomeBackup(){
        // Set even when the transaction is deferred, so the next doInitialLoadLogic still forces a
        // fresh load.
        homeVisible = true;
        // Committing after the state is saved would throw, so the fallback waits for onResume
        // instead.
        if (!isAdded() || !isResumed() || activity == null
                || activity.getSupportFragmentManager().isStateSaved()) {
            fallbackPending = true;
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        HomeBackupFragment fallback = new HomeBackupFragment();
        // homeFallback true marks this as the fallback screen, unlike the discover screen that
        // onExplore opens.
        fallback.homeFallback = true;
        FragmentTransaction transaction = NavigationHelper.defaultTransaction(fragmentManager);
        transaction.replace(R.id.fragment_holder, fallback);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public final Single loadResult(boolean forceLoad) {
        return new SingleFromCallable<>(new FeedInfoCallable(serviceId, 8));
    }

    @Override
    public final boolean hasMoreItems(){
        // Always true, so the list keeps requesting pages and its end is never treated as reached.
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_feed, container, false);
        ButterKnife.bind(this, v);
        // The download button shows only when the download gate allows it.
        v.findViewById(R.id.download).setVisibility(Security.isDownloadAllowed(activity, false) ? View.VISIBLE : View.GONE);
        return v;
    }

}
