/*
 * Shows a tabbed screen whose pager is filled by an ExploreViewPagerAdapter, with search and
 * notifications buttons in its layout. View fields and clicks are bound in onCreateView, before
 * initViews sets up the pager and tabs. The saved homeFallback flag decides whether back closes
 * the whole activity or pops the main activity's fragment back stack.
 */
package free.tube.premium.videoder.fragments.home.backup;

import free.tube.premium.videoder.base.BaseFragment;
import free.tube.premium.videoder.fragments.BackPressable;
import free.tube.premium.videoder.fragments.discover.adapter.ExploreViewPagerAdapter;
import free.tube.premium.videoder.update.UpdateController;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evernote.android.state.State;
import com.google.android.material.tabs.TabLayout;

import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.ServiceHelper;

import io.nortaria.vanced.R;

public class HomeBackupFragment extends BaseFragment implements BackPressable {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Saved and restored by the state saver; when true, back finishes the activity instead of
     * popping this screen.
     */
    @State
    public boolean homeFallback = false;

    @Override
    public final boolean onBackPressed() {
        if (homeFallback) {
            activity.finish();
            return true;
        }
        if (getMainActivity() != null)
            getMainActivity().getSupportFragmentManager().popBackStack();
        return true;
    }

    @Override
    public final void initViews(View rootView, Bundle savedInstanceState) {
        ExploreViewPagerAdapter adapter = new ExploreViewPagerAdapter(getChildFragmentManager(), activity);
        viewPager.setAdapter(adapter);
        // The tabs are taken from the pager's adapter, which is why the adapter is set on the line
        // before.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick
    public void onActionNotifications() {
        // Outside the main screen there is no update check to run; just a toast is shown. The
        // check answers later, offering a newer version in its own dialog.
        if (getMainActivity() == null) {
            Toast.makeText(activity, "There is no any Update", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both calls receive the main activity, already checked for null above.
        UpdateController.checkForUpdate(getMainActivity());
        NavigationHelper.openNotifications(getMainActivity());
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ActionBar actionBar  = activity.getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_backup, container, false);
        // Binding here fills tabLayout and viewPager before initViews uses them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            this.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @OnClick
    public void onSearch() {
        NavigationHelper.openSearchWithService(getMainActivity(),
                ServiceHelper.getSelectedService(activity), "");
    }
}
