/*
 * Shows a sign-in prompt with three tappable views whose clicks open the login, notification or
 * search screens through the fragment manager. On every resume it checks the login state, and if
 * the user is signed in it pops itself off the back stack. Returning from a successful login
 * therefore closes this prompt without any user action. Back handling pops the back stack whenever
 * a fragment manager is available.
 */
package free.tube.premium.videoder.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;
import butterknife.OnClick;

import free.tube.premium.videoder.base.BaseFragment;
import free.tube.premium.videoder.fragments.BackPressable;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.ServiceHelper;

import io.nortaria.vanced.R;

public class FeedsPreLoginFragment extends BaseFragment implements BackPressable {


    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the up arrow on the action bar. This is skipped when the activity has no support
        // action bar.
        final ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feeds_pre_login, container, false);
        // Attaches the OnClick handlers below to views in the inflated layout. Without this
        // binding none of the three views react to taps.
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


    @OnClick(R.id.action_notifications)
    public void onActionNotifications() {
        NavigationHelper.openNotificationFragment(getFM());
    }

    @OnClick(R.id.search_view)
    public void onSearch() {
        // Opens search for the currently selected service, starting with an empty query.
        NavigationHelper.openSearchFragment(getFM(), ServiceHelper.getSelectedServiceId(activity), "");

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
