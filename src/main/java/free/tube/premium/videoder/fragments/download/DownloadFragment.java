/*
 * Shows a downloads screen built from a tabbed ViewPager, whose pages come from a LocalAdapter,
 * plus notification and search buttons. onCreate starts DownloadManagerService and builds the
 * adapter on the child fragment manager. onCreateView inflates the layout and checks that the app
 * bar, tab layout and pager exist before building the binding. initViews then wires the buttons
 * and attaches the adapter to the pager and tabs. It reads both the adapter and the binding, so it
 * must run after onCreate and onCreateView.
 */
package free.tube.premium.videoder.fragments.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import free.tube.premium.videoder.base.BaseFragment;
import free.tube.premium.videoder.databinding.FragmentDownloaderBinding;
import free.tube.premium.videoder.download.service.DownloadManagerService;
import free.tube.premium.videoder.download.ui.adapter.LocalAdapter;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.ServiceHelper;

import io.nortaria.vanced.R;

public class DownloadFragment extends BaseFragment {
    /**
     * Set only in onCreateView, and only when all three required views are found; it stays null
     * until then.
     */
    public FragmentDownloaderBinding binding;
    public LocalAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // An explicit intent naming DownloadManagerService starts it each time the fragment is
        // created; if the service is already running, Android delivers the new start to it instead
        // of creating a second one.
        Intent intent = new Intent();
        intent.setClass(activity, DownloadManagerService.class);
        activity.startService(intent);
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment instance, before any view exists, and is
        // attached to the pager in initViews. The pages are this fragment's children.
        adapter = new LocalAdapter(getChildFragmentManager(), activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloader, container, false);
        // missingId always names the view currently being checked, so a failed lookup reports it;
        // for example, a found app bar followed by a missing tab layout yields a message naming
        // tab_layout.
        int missingId = R.id.appbar;
        // The app bar is only checked for presence and is not stored in the binding.
        AppBarLayout appBar = ViewBindings.findChildViewById(view, R.id.appbar);
        if (appBar != null) {
            missingId = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(view, R.id.tab_layout);
            if (tabLayout != null) {
                missingId = R.id.view_pager;
                ViewPager viewPager = ViewBindings.findChildViewById(view, R.id.view_pager);
                if (viewPager != null) {
                    // Assumes the root of fragment_downloader is a CoordinatorLayout; any other
                    // root type makes this cast throw.
                    CoordinatorLayout root = (CoordinatorLayout) view;
                    binding = new FragmentDownloaderBinding(root, tabLayout, viewPager);
                    return root;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // Fails at once with the missing view's resource name rather than returning a view without
        // a binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);


        // The activity may have no support action bar, so both display flags are set only when one
        // exists.
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // Both buttons are found by id on the root view rather than through the binding, and their
        // listeners are set without a null check, so these ids must exist in the layout.
        ImageButton notificationButton = rootView.findViewById(R.id.action_notifications);
        ImageButton searchButton = rootView.findViewById(R.id.search_view);
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationHelper.openNotificationFragment(getFM());
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens search for the service id currently selected in the activity's settings,
                // starting from an empty query argument.
                NavigationHelper.openSearchFragment(getFM(), ServiceHelper.getSelectedServiceId(activity), "");
            }
        });
        // Keeps one page on each side of the current one alive while swiping.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setAdapter(adapter);
        // Builds one tab per adapter page, using its page title, and keeps the selected tab and
        // the pager's page in step both ways.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }
}
