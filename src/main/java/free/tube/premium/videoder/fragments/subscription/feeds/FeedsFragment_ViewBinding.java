/*
 * Wires three views of the feeds screen to FeedsFragment handlers. Each view is looked up by id,
 * failing if it is absent from the layout. A debounced click listener is attached that calls the
 * matching fragment method: notifications, search, or scroll back to top.
 */
package free.tube.premium.videoder.fragments.subscription.feeds;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class FeedsFragment_ViewBinding implements Unbinder {
    public final View view7f0a004b;
    public final View view7f0a072c;
    public final View view7f0a03ed;

    @UiThread
    public FeedsFragment_ViewBinding(final FeedsFragment fragment, View source) {
        view7f0a004b = Utils.findRequiredView(source, R.id.action_notifications, "method 'onActionNotifications'");
        // Butter Knife's debouncing listener ignores a second click arriving before the first has
        // been handled, so a double tap runs the handler once.
        view7f0a004b.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                fragment.onActionNotifications();
            }
        });

        view7f0a072c = Utils.findRequiredView(source, R.id.search_view, "method 'onSearch'");
        view7f0a072c.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                fragment.onSearch();
            }
        });

        view7f0a03ed = Utils.findRequiredView(source, R.id.floating_action_button, "method 'onBackToTop'");
        view7f0a03ed.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                fragment.onBackToTop();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
