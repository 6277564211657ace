/*
 * Puts the discover screen's tabs, pager and play button into the fragment's fields, and sends
 * play-button clicks to playAll and search-button clicks to onSearch. unbind detaches both click
 * listeners again.
 */
package io.nortaria.vancedtube.fragments.discover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import io.nortaria.vanced.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
    private View fabPlayView;
    private View searchButtonView;

    @UiThread
    public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
        // Each lookup throws if the layout lacks the id and names the field or method in the
        // message, so a missing view fails at bind time.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
		// The play button is looked up once and serves both as the fab field and as the click
		// target.
		fabPlayView  = Utils.findRequiredView(source, R.id.fab_play, "field 'fab' and method 'playAll'");
        target.fab = Utils.castView(fabPlayView,
                R.id.fab_play, "field 'fab'", ExtendedFloatingActionButton.class);
        // The debouncing listener drops repeat taps that arrive before the main thread's next
        // pass, so a double tap starts playback once.
        fabPlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playAll();
            }
        });

		searchButtonView  = Utils.findRequiredView(source, R.id.action_search, "method 'onSearch'");
        searchButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearch();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
		// Without their listeners these views can no longer call into the fragment. The fragment's
		// own view fields stay set.
		searchButtonView.setOnClickListener(null);
		searchButtonView = null;
		fabPlayView.setOnClickListener(null);
		fabPlayView = null;
    }
}
