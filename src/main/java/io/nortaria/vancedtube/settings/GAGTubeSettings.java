/*
 * Seeds the default shared preferences: first the XML defaults, then a video and an audio download
 * location, each written only when its key holds no value or an empty one. Both locations come
 * from one helper that builds a file URI under the external storage root, so the Context passed to
 * initDownloadPaths must be able to resolve the app's string resources.
 */
package io.nortaria.vancedtube.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import io.nortaria.vanced.R;

import java.io.File;

public class GAGTubeSettings {

    // File path initialization functions
    public static void initDownloadPaths(Context context) {
        // With readAgain set to true the XML defaults are read on every call, while keys that
        // already hold a value keep it.
        PreferenceManager.setDefaultValues(context, R.xml.gagtube_settings, true);

        initVideoDownloadPath(context);
        initAudioDownloadPath(context);
    }

    private static void initVideoDownloadPath(Context context) {
        setDefaultPathIfUnset(context, R.string.download_path_video_key, Environment.DIRECTORY_MOVIES);
    }

    private static void initAudioDownloadPath(Context context) {
        setDefaultPathIfUnset(context, R.string.download_path_audio_key, Environment.DIRECTORY_MUSIC);
    }

    private static void setDefaultPathIfUnset(
            Context context
            , int pathKey
            , String fileDir
    ) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        final String key = context.getString(pathKey);
        final String defaultPath = prefs.getString(key, null);

        // A stored empty string counts as unset, so a cleared path gets the default back on the
        // next call.
        if (defaultPath == null || defaultPath.isEmpty()) {
            final SharedPreferences.Editor editor = prefs.edit();
            // Stores a file URI string, e.g. the Movies folder on external storage plus the app
            // name (the folder the local lists read), not a plain path.
            editor.putString(key, getVancedTubeUri(context, getExternalStorageFile(fileDir)));
            editor.apply();
        }
    }

    @NonNull
    private static File getExternalStorageFile(String fileDir) {
        return new File(Environment.getExternalStorageDirectory(), fileDir);
    }

    private static String getVancedTubeUri(Context context, File dir) {
        return new File(dir, context.getString(R.string.app_name)).toURI().toString();
    }
}
