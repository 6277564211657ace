package free.tube.premium.videoder.util;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Small writes and reads on the default preferences, where the sign-in cookies and the user's
 * name, email and avatar are kept.
 */
public final class SharedPrefsHelper {
    /** Names of values kept under their enum name. */
    public enum Key {
        START_APP_DATE
    }

    private SharedPrefsHelper() {
    }

    public static long getLong(final Context context, final String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0);
    }

    public static void putLong(final Context context, final String key, final long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static void setStringPrefs(final Context context, final String key, final String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /** Notes that the sign-in explanation was shown, so later taps go straight to sign-in. */
    public static void setBooleanPrefs(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("SUBSCRIBE_DIALOG_ASKED", true).apply();
    }

    public static void removePrefs(final Context context, final String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }
}
