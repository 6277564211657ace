package free.tube.premium.videoder.fragments.home;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

/**
 * Only wires click handlers; no views are injected into the fragment.
 */
public class HomepageFragment_ViewBinding implements Unbinder {
    @UiThread
    public HomepageFragment_ViewBinding(HomepageFragment fragment, View view) {
        // findRequiredView throws if the layout lacks this id. The string names the handler for
        // that error message.
        this.view7f0a0379 = Utils.findRequiredView(view, "method 'onDownloads'", R.id.download);
        // A debouncing listener ignores a click that follows another too closely, so a double tap
        // does not start two downloads or navigations.
        this.view7f0a0379.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick() {
                fragment.onDownloads();
            }
        });
        this.view7f0a004b = Utils.findRequiredView(view, "method 'onActionNotifications'", R.id.action_notifications);
        this.view7f0a004b.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick() {
                fragment.onActionNotifications();
            }
        });
        this.view7f0a072c = Utils.findRequiredView(view, "method 'onSearch'", R.id.search_view);
        this.view7f0a072c.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick() {
                fragment.onSearch();
            }
        });
        this.view7f0a0747 = Utils.findRequiredView(view, "method 'onActionShorts'", R.id.sign_in_home);
        this.view7f0a0747.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick() {
                fragment.onActionShorts();
            }
        });
        this.view7f0a03d6 = Utils.findRequiredView(view, "method 'onExplore'", R.id.explore);
        this.view7f0a03d6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick() {
                fragment.onExplore();
            }
        });
        this.view7f0a03ed = Utils.findRequiredView(view, "method 'onBackToTop'", R.id.floating_action_button);
        this.view7f0a03ed.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick() {
                fragment.onBackToTop();
            }
        });
    }

    public final View view7f0a004b;
    public final View view7f0a0379;
    public final View view7f0a03d6;
    public final View view7f0a03ed;
    public final View view7f0a072c;
    public final View view7f0a0747;
}
