package free.tube.premium.videoder.settings;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import free.tube.premium.videoder.App;

import java.util.HashSet;
import java.util.Set;

/**
 * The default preferences of the app, reached without a context, and the set of channels whose
 * new-video notifications the user turned off (ignored_notification_channels).
 */
public final class PreferenceHelper {
    private static final String IGNORED_CHANNELS = "ignored_notification_channels";

    private PreferenceHelper() {
    }

    public static SharedPreferences getSettings() {
        return PreferenceManager.getDefaultSharedPreferences(App.applicationContext);
    }

    public static String getString(final String key, final String defaultValue) {
        return getSettings().getString(key, defaultValue);
    }

    public static void putString(final String key, final String value) {
        getSettings().edit().putString(key, value).apply();
    }

    public static Set<String> getIgnorableNotificationChannels() {
        // A copy: the set the preferences return must not be changed in place.
        return new HashSet<>(getSettings().getStringSet(IGNORED_CHANNELS, new HashSet<>()));
    }

    public static boolean isChannelNotificationIgnorable(final String channelId) {
        return getIgnorableNotificationChannels().contains(channelId);
    }

    public static void addIgnoreNotificationChannel(final String channelId) {
        final Set<String> channels = getIgnorableNotificationChannels();
        channels.add(channelId);
        getSettings().edit().putStringSet(IGNORED_CHANNELS, channels).apply();
    }

    public static void removeIgnoreNotificationChannel(final String channelId) {
        final Set<String> channels = getIgnorableNotificationChannels();
        channels.remove(channelId);
        getSettings().edit().putStringSet(IGNORED_CHANNELS, channels).apply();
    }
}
