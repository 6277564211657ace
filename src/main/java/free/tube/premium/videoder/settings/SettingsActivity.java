/*
 * Hosts the settings screens. onCreate applies the settings theme and sets the toolbar as the
 * action bar. On first creation only, it also puts MainSettingsFragment into fragment_holder. When
 * a preference screen asks to open a nested fragment, onPreferenceStartFragment swaps that
 * fragment into the same holder with fade animations and pushes it on the back stack, so Back
 * returns to the previous screen. Every touch goes to DetectTouchUtils before normal dispatch.
 */
package free.tube.premium.videoder.settings;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import butterknife.ButterKnife;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import free.tube.premium.videoder.base.BaseActivity;
import free.tube.premium.videoder.util.ThemeHelper;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.settings.MainSettingsFragment;

public class SettingsActivity extends BaseActivity implements
        PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {
    public final void onCreate(Bundle bundle) {
        // The theme must be set before setContentView inflates the layout, or the views would be
        // styled with the default theme.
        setTheme(ThemeHelper.getSettingsThemeStyle(this));
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.default_toolbar));
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the existing fragment, so adding another would stack a duplicate.
        if (bundle == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            beginTransaction.replace(R.id.fragment_holder, new MainSettingsFragment());
            beginTransaction.commit();
        }
    }

    public final boolean onCreateOptionsMenu(Menu menu) {
        ActionBar supportActionBar = getSupportActionBar();
        if (!(supportActionBar == null)) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setTitle(R.string.settings);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every item reports true as handled, whether or not it matches the id below, which is the
        // only one that closes the screen.
        boolean menuItemId = true;
        if (menuItem.getItemId() == 16908332) {
            finish();
            return menuItemId;
        }
        return menuItemId;
    }

    public final boolean onPreferenceStartFragment(PreferenceFragmentCompat preferenceFragmentCompat, Preference preference) {
        // The class name comes from the preference's fragment attribute, and its extras become the
        // new fragment's arguments.
        Fragment instantiate = Fragment.instantiate(this, preference.getFragment(), preference.getExtras());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.setCustomAnimations(R.animator.custom_fade_in, R.animator.custom_fade_out,
                R.animator.custom_fade_in, R.animator.custom_fade_out);
        beginTransaction.replace(R.id.fragment_holder, instantiate);
        // The null name means the entry can only be popped in order, not by name.
        beginTransaction.addToBackStack((String) null);
        beginTransaction.commit();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("butterknife", ev);
        return super.dispatchTouchEvent(ev);
    }
}
