/*
 * Shows a kiosk list under a fixed explore title, using the base list-info fragment's load cycle.
 * loadResult and loadMoreItemsLogic return Singles that run InfoCallable or PageCallable for the
 * inherited serviceId and url, and the next-page call also passes currentNextPage. Beyond that,
 * this class only inflates its layout, sets up the action bar, animates the list while loading and
 * replaces the title when a result arrives.
 */
package free.tube.premium.videoder.fragments.list.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;

import free.tube.premium.videoder.fragments.list.BaseListInfoFragment;
import free.tube.premium.videoder.util.AnimationUtils;
import free.tube.premium.videoder.util.InfoCallable;
import free.tube.premium.videoder.util.PageCallable;

import io.nortaria.vanced.R;
import io.reactivex.internal.operators.single.SingleFromCallable;

import org.schabi.newpipe.extractor.kiosk.KioskInfo;

public class TrendingFragment extends BaseListInfoFragment<KioskInfo> {

    //////////////////////////////////////////////////////////////////////////
    // Menu
    //////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The activity may have no support action bar, so the up arrow and title are only turned
        // on when one exists.
        final ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);

        }
    }

    //////////////////////////////////////////////////////////////////////////
    // Views
    //////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_trending, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // This runs after the base loading display and passes itemsList to AnimationUtils with
        // false and 100 while the fetch is pending.
        AnimationUtils.animateView(itemsList, false, 100);
    }

    @Override
    public void handleResult(@NonNull final KioskInfo result) {
        super.handleResult(result);
        // The title comes from a fixed string resource, not from the result, and it is set after
        // super.handleResult.
        setTitle(getString(R.string.explore));
    }

    //////////////////////////////////////////////////////////////////////////
    // Load and handle
    //////////////////////////////////////////////////////////////////////////

    @Override
    public SingleFromCallable loadMoreItemsLogic() {
        // Deferred fetch of the next page of kiosk items
        return new SingleFromCallable<>(
                new PageCallable(serviceId, url, currentNextPage, 3));
    }

    /**
     * forceLoad is never read, and each call builds a new InfoCallable that only runs once the
     * returned Single is subscribed.
     */
    @Override
    public SingleFromCallable loadResult(final boolean forceLoad) {
        // Deferred fetch of the kiosk info
        return new SingleFromCallable<>(new InfoCallable(serviceId, url, 8));
    }

}
