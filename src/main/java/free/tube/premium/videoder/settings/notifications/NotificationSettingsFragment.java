package free.tube.premium.videoder.settings.notifications;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import io.nortaria.vanced.R;

/**
 * The settings NotificationWorker reads: the hours new-video notifications may arrive in and
 * whether shorts count. Opened from the main settings screen.
 */
public class NotificationSettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        setPreferencesFromResource(R.xml.notification_settings, rootKey);
    }
}
