/*
 * Attaches debounced click listeners to the sign-in, notifications and search views of a
 * FeedsPreLoginFragment layout, and each listener calls the matching fragment method. Every view
 * is looked up as required, so a layout missing any of the three ids fails at construction rather
 * than at click time. The looked-up views are kept in final fields.
 */
package free.tube.premium.videoder.fragments.login;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class FeedsPreLoginFragment_ViewBinding implements Unbinder {
    public final View view7f0a0745;
    public final View view7f0a004b;
    public final View view7f0a072c;

    @UiThread
    public FeedsPreLoginFragment_ViewBinding(final FeedsPreLoginFragment fragment, View source) {
        view7f0a0745 = Utils.findRequiredView(source, R.id.sign_in, "method 'onSignIn'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession before calling
        // doClick. A rapid double tap therefore opens the login screen only once.
        view7f0a0745.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                fragment.onSignIn();
            }
        });
        view7f0a004b = Utils.findRequiredView(source, R.id.action_notifications, "method 'onActionNotifications'");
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
    }

    @Override
    public void unbind() {
    }
}
