/*
 * ButterKnife binding for the home fragment. The constructor finds each of six views in the
 * fragment's layout and gives it a debouncing click listener that calls the matching handler on
 * the fragment. A missing view fails the lookup, so every listed id must be present in the layout.
 */
package free.tube.premium.videoder.fragments.home;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class HomepageFragment_ViewBinding implements Unbinder {
    @UiThread
    public HomepageFragment_ViewBinding(HomepageFragment fragment, View view) {
        // The string names the bound handler and is only used in the error when the view is
        // missing.
        this.view7f0a0379 = Utils.findRequiredView(view, R.id.download, "method 'onDownloads'");
        // Debouncing drops rapid repeat clicks, so one tap opens the downloads screen once.
        this.view7f0a0379.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                fragment.onDownloads();
            }
        });
        this.view7f0a004b = Utils.findRequiredView(view, R.id.action_notifications, "method 'onActionNotifications'");
        this.view7f0a004b.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                fragment.onActionNotifications();
            }
        });
        this.view7f0a072c = Utils.findRequiredView(view, R.id.search_view, "method 'onSearch'");
        this.view7f0a072c.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                fragment.onSearch();
            }
        });
        this.view7f0a0747 = Utils.findRequiredView(view, R.id.sign_in_home, "method 'onActionShorts'");
        this.view7f0a0747.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                fragment.onActionShorts();
            }
        });
        this.view7f0a03d6 = Utils.findRequiredView(view, R.id.explore, "method 'onExplore'");
        this.view7f0a03d6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                fragment.onExplore();
            }
        });
        this.view7f0a03ed = Utils.findRequiredView(view, R.id.floating_action_button, "method 'onBackToTop'");
        this.view7f0a03ed.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                fragment.onBackToTop();
            }
        });
    }

    /**
     * The listeners stay with the views, which go with the fragment's view.
     */
    @Override
    public void unbind() {
    }

    /**
     * Holds the bound views so they keep their listeners for as long as this binding exists.
     */
    public final View view7f0a004b;
    public final View view7f0a0379;
    public final View view7f0a03d6;
    public final View view7f0a03ed;
    public final View view7f0a072c;
    public final View view7f0a0747;
}
