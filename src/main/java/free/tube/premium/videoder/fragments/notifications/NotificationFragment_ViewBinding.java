/*
 * Connects NotificationFragment's toolbar and sign-in state view to its fields and routes clicks
 * on the sign-in button to onSignIn. All three lookups are required, so a layout missing any of
 * these ids fails in the constructor; unbind reverses the work and returns early if it has already
 * run.
 */
package free.tube.premium.videoder.fragments.notifications;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class NotificationFragment_ViewBinding implements Unbinder {
    private NotificationFragment target;

    /**
     * Kept so unbind can detach the click listener set on it.
     */
    public View view7f0a02e8;

    @UiThread
    public NotificationFragment_ViewBinding(NotificationFragment target,
                                                View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(
                source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
        target.signInStateView = Utils.findRequiredView(source, R.id.sign_in_state_view, "field 'signInStateView'");

        view7f0a02e8 = Utils.findRequiredView(source, R.id.button_sign_in, "method 'onSignIn'");
        // The debouncing listener lets rapid repeated taps trigger onSignIn only once.
        view7f0a02e8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSignIn();
            }
        });
    }

    @Override
    public void unbind() {
        NotificationFragment target = this.target;
        if (target == null) return;
        this.target = null;

        target.toolbar = null;
        target.signInStateView = null;

        // Removing the listener releases the anonymous class, which holds the fragment.
        view7f0a02e8.setOnClickListener(null);
        view7f0a02e8 = null;
    }
}
