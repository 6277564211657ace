package free.tube.premium.videoder.activities;

import android.os.Bundle;

import free.tube.premium.videoder.base.BaseActivity;
import free.tube.premium.videoder.local_security.DebugInfoDialog;
import free.tube.premium.videoder.util.ThemeHelper;

/**
 * The developer tools the About screen's dev row opens: the local gates as they stand.
 */
public class DevToolsActivity extends BaseActivity {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        setTheme(ThemeHelper.getSettingsThemeStyle(this));
        super.onCreate(savedInstanceState);
        DebugInfoDialog.showDialog(this);
    }
}
