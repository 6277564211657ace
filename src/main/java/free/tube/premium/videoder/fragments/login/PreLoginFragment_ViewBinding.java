/*
 * Looks up the required sign-in view in a PreLoginFragment layout and gives it a debounced click
 * listener that calls the fragment's onSignIn. A layout without that id throws while binding.
 */
package free.tube.premium.videoder.fragments.login;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class PreLoginFragment_ViewBinding implements Unbinder {
    public final View view7f0a0745;

    @UiThread
    public PreLoginFragment_ViewBinding(final PreLoginFragment target, View source) {
        view7f0a0745 = Utils.findRequiredView(source, R.id.sign_in, "method 'onSignIn'");
        view7f0a0745.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onSignIn();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
