/*
 * Displays a minimal sign-in prompt whose single button opens the login screen. When the fragment
 * resumes and AppUtils reports a signed-in user, it pops itself off the back stack, so coming back
 * from a successful login closes the prompt. Back presses pop the back stack and return true when
 * a fragment manager exists, otherwise they return false.
 */
package free.tube.premium.videoder.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import free.tube.premium.videoder.base.BaseFragment;
import free.tube.premium.videoder.fragments.BackPressable;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.NavigationHelper;

import io.nortaria.vanced.R;

public class PreLoginFragment extends BaseFragment implements BackPressable {


    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pre_login, container, false);
        // Needed so the OnClick handler for the sign-in button is attached to the inflated view.
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();

        //close fragment once the user is signed in
        if (AppUtils.isLoggedIn()) {
            onBackPressed();
        }
    }

    @OnClick(R.id.sign_in)
    public void onSignIn() {
        NavigationHelper.openLoginFragment(getFM());
    }


    @Override
    public boolean onBackPressed() {
        if (getFM() != null) {
            getFM().popBackStack();
            return true;
        }
        return false;
    }
}
