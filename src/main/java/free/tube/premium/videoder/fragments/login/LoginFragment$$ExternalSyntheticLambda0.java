/*
 * Handles back-style clicks for several fragments. Most branches close the current screen, either
 * by popping the back stack or by calling the fragment's onBackPressed. The LoginFragment and
 * SwitchAccountFragment branches first post a SWITCHED_ACCOUNT result with the value false and
 * then pop. The default branch instead opens AllSubscriptionsFragment in fragment_holder on top of
 * the back stack.
 */
package free.tube.premium.videoder.fragments.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentTransaction;

import free.tube.premium.videoder.base.BaseFragment;
import free.tube.premium.videoder.fragments.library.watchlater.WatchLaterFragment;
import free.tube.premium.videoder.fragments.login.LoginFragment;
import free.tube.premium.videoder.fragments.login.SwitchAccountFragment;
import free.tube.premium.videoder.fragments.shorts.ShortsFragment;
import free.tube.premium.videoder.fragments.subscription.AllSubscriptionsFragment;
import free.tube.premium.videoder.fragments.subscription.feeds.FeedsFragment;
import free.tube.premium.videoder.util.NavigationHelper;

import io.nortaria.vanced.R;

/**
 * classId fixes the expected type of fragment: 0 LoginFragment, 1 WatchLaterFragment, 2
 * SwitchAccountFragment, 3 ShortsFragment, 4 AllSubscriptionsFragment, any other FeedsFragment. A
 * mismatch throws ClassCastException.
 */
public final class LoginFragment$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final int classId;
    public final BaseFragment fragment;

    public LoginFragment$$ExternalSyntheticLambda0(BaseFragment baseFragment, int classId) {
        this.classId = classId;
        this.fragment = baseFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0: {
                LoginFragment fragment = (LoginFragment) this.fragment;
                Activity activity = fragment.activity;
                // Hide the soft keyboard before leaving the screen.
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                if (inputMethodManager != null) {
                    View currentFocus = activity.getCurrentFocus();
                    // When nothing has focus, a new View built on the activity supplies the window
                    // token instead.
                    inputMethodManager.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus)
                            .getWindowToken(), 2);
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("SWITCHED_ACCOUNT", false);
                // The result is posted and the screen popped only when getFM is non-null;
                // otherwise the click only hides the keyboard.
                if (fragment.getFM() != null) {
                    // The result is set on the same manager before the pop.
                    fragment.getFM().setFragmentResult("SWITCHED_ACCOUNT", bundle);
                    fragment.getFM().popBackStack();
                }
                return;
            }
            case 1:
                ((WatchLaterFragment) this.fragment).onBackPressed();
                return;
            case 2: {
                SwitchAccountFragment fragment = (SwitchAccountFragment) this.fragment;
                Bundle bundle = new Bundle();
                // This posts the same result and pops the same way as case 0, but it leaves the
                // keyboard alone.
                bundle.putBoolean("SWITCHED_ACCOUNT", false);
                if (fragment.getFM() != null) {
                    fragment.getFM().setFragmentResult("SWITCHED_ACCOUNT", bundle);
                    fragment.getFM().popBackStack();
                }
                return;
            }
            case 3: {
                // Like cases 1 and 4, a mismatched fragment type fails at this cast before
                // anything happens.
                ShortsFragment shortsFragment = (ShortsFragment) this.fragment;
                if (shortsFragment.getFM() != null) {
                    shortsFragment.getFM().popBackStack();
                }
                return;
            }
            case 4:
                ((AllSubscriptionsFragment) this.fragment).onBackPressed();
                return;
            default: {
                // getFM is called on the FeedsFragment. The new fragment replaces whatever is in
                // fragment_holder, and addToBackStack(null) lets a back press return to the feeds.
                FragmentTransaction transaction = NavigationHelper.defaultTransaction(((FeedsFragment) this.fragment).getFM());
                transaction.replace(R.id.fragment_holder, new AllSubscriptionsFragment());
                transaction.addToBackStack(null);
                transaction.commit();
                return;
            }
        }
    }
}
