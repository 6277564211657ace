/*
 * Shows a tab strip over a swipeable pager of video category lists, with a play-all button and a
 * search action. onCreate builds the pager adapter, onCreateView inflates the layout and binds the
 * views, and initViews then joins adapter, pager and tabs. For that reason the adapter and the
 * bound views must both exist before initViews runs. Play-all goes to whichever category page is
 * showing, and search opens the search screen for the selected service with an empty query.
 */
package io.nortaria.vancedtube.fragments.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import io.nortaria.vanced.R;
import free.tube.premium.videoder.base.BaseFragment;
import io.nortaria.vancedtube.fragments.discover.adapter.TopViewPagerAdapter;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.ServiceHelper;

public class DiscoverFragment extends BaseFragment {
    private TopViewPagerAdapter adapter;

    // Set by the home feed's explore button, which opens this screen over the feed.
    public boolean homeFallback = false;

    @BindView(R.id.fab_play)
    ExtendedFloatingActionButton fab;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private void setupViewPager() {
        // Keeps two pages on each side of the current one alive, so at most five of the seven
        // category pages hold views at once.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // Must come after setAdapter, because the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        setupViewPager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The child fragment manager makes the category pages children of this fragment.
        adapter = new TopViewPagerAdapter(getChildFragmentManager(), activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
								 @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick
    void onSearch() {
        NavigationHelper.openSearchFragment(getFM(), ServiceHelper.getSelectedServiceId(activity), "");
    }

    /**
     * instantiateItem returns the page fragment the adapter already holds for the current position
     * rather than a new one. Every page from getItem is a TopFragment, so the cast holds for
     * positions 0 to 6.
     */
    @OnClick
    void playAll() {
		((TopFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem())).playAll();
    }
}
