package free.tube.premium.videoder.fragments.notifications;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

/**
 * Holds the sign-in button. Taps reach onSignIn through a debouncing listener, which ignores
 * further clicks that arrive in quick succession.
 */
public class NotificationFragment_ViewBinding implements Unbinder {
    public final View view7f0a02e8;

    @UiThread
    public NotificationFragment_ViewBinding(NotificationFragment target,
                                                View source) {
        // Both views are required. A layout missing either id throws during binding.
        target.toolbar = Utils.findRequiredViewAsType(
                source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
        target.signInStateView = Utils.findRequiredView(
                source, "field 'signInStateView'", R.id.sign_in_state_view);

        view7f0a02e8 = Utils.findRequiredView(source, "method 'onSignIn'", R.id.button_sign_in);
        view7f0a02e8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSignIn();
            }
        });
    }
}
