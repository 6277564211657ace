/*
 * Saves a default folder location in the app's default shared preferences when the value under the
 * given key is missing or empty. The default is a file URI for a directory named after the app's
 * name string, inside directoryName under external storage.
 */
package free.tube.premium.videoder.settings;

import android.content.SharedPreferences;
import android.os.Environment;

import android.preference.PreferenceManager;

import free.tube.premium.videoder.App;

import io.nortaria.vanced.R;

import java.io.File;

public abstract class AppSettings {

    public static void getFolder(App app, int keyResId, String directoryName) {
        SharedPreferences sharedPreferences = app.getSharedPreferences(
                PreferenceManager.getDefaultSharedPreferencesName(app), 0);
        String keyString = app.getString(keyResId);
        String emptyString = sharedPreferences.getString(keyString, null);
        // A null and an empty string both count as unset, and a stored non-empty value is never
        // overwritten.
        if (emptyString == null || emptyString.isEmpty()) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(keyString, new File(new File(Environment.getExternalStorageDirectory(), directoryName), App.applicationContext.getString(R.string.app_name)).toURI().toString());
            editor.apply();
        }
    }
}
