/*
 * Shows subscribed channels as a paged list built on BaseListInfoFragment. loadResult and
 * loadMoreItemsLogic each wrap a SubscriptionInfo call in a SingleFromCallable that runs when it
 * is subscribed. The list is reloaded on every resume. Tapping a channel opens its channel
 * fragment, and both the toolbar's navigation button and the back key pop the fragment back stack.
 */
package free.tube.premium.videoder.fragments.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import free.tube.premium.videoder.fragments.BackPressable;
import free.tube.premium.videoder.fragments.list.BaseListInfoFragment;
import free.tube.premium.videoder.util.AnimationUtils;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.OnClickGesture;

import io.nortaria.vanced.R;
import io.reactivex.internal.operators.single.SingleFromCallable;

import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.channel.ChannelInfoItem;

public class AllSubscriptionsFragment extends BaseListInfoFragment<SubscriptionInfo> implements BackPressable {
    @BindView(R.id.default_toolbar)
    Toolbar toolbar;

    @Override
    public final void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // The toolbar becomes the activity's support action bar, which onCreateOptionsMenu later
        // reads to show the up arrow and the title.
        activity.getDelegate().setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.all_subscriptions);
        toolbar.setNavigationOnClickListener(v -> getFM().popBackStack());
        infoListAdapter.useMiniVariant = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call Android never invokes onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        infoListAdapter.infoItemBuilder.onChannelSelectedListener = new OnClickGesture<ChannelInfoItem>() {
            @Override
            public void selected(ChannelInfoItem selectedItem) {
                // A navigation failure is swallowed, so tapping a bad item leaves the list as it
                // is instead of ending the app.
                try {
                    NavigationHelper.openChannelFragment(activity.getSupportFragmentManager(), selectedItem.getServiceId(), selectedItem.getUrl(), selectedItem.getName());
                } catch (Exception e) {
                    // Navigation failures are ignored
                }
            }

            @Override
            public void reloadData() {
                reloadContent();
            }
        };
    }

    @Override
    public final SingleFromCallable loadResult(boolean forceLoad) {
        // serviceId is copied into a local so the deferred call uses the value from when the
        // Single was built, even if the field changes before it runs.
        final int serviceId = this.serviceId;
        return new SingleFromCallable<>(() -> SubscriptionInfo.getInfo(serviceId));
    }

    @Override
    public final SingleFromCallable loadMoreItemsLogic() {
        final int serviceId = this.serviceId;
        // The next page is captured now for the same reason; a later change to currentNextPage
        // does not alter the page this Single fetches.
        final Page currentNextPage = this.currentNextPage;
        return new SingleFromCallable<>(() -> SubscriptionInfo.getMoreItems(serviceId, currentNextPage));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_subscriptions, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list each time the fragment comes back into
        // view, for example after returning from a channel page.
        reloadContent();
    }

    @Override
    public final void handleResult(SubscriptionInfo subscriptionInfo) {
        super.handleResult(subscriptionInfo);
    }

    @Override
    public final void showLoading() {
        super.showLoading();
        // The list fades out over 100 ms while a load is in progress.
        AnimationUtils.animateView(itemsList, false, 100);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        final ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true in every case, so the back press counts as handled even when there is no
        // fragment manager to pop.
        if (getFM() != null) getFM().popBackStack();
        return true;
    }
}
