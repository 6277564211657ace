/*
 * Keeps a launch count in private SharedPreferences, with the file name and key taken from string
 * resources. All three methods use the same file and key, and a missing value reads as 0.
 */
package io.nortaria.vancedtube.rating_and_reviews;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import io.nortaria.vanced.R;

public class LaunchCounter {

    public static int getLaunchCount(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getResources().getString(R.string.launchCountPreferences), Context.MODE_PRIVATE);
        int launchCount = sharedPreferences.getInt(activity.getResources().getString(R.string.launchCount), 0);
        return launchCount;
    }

    public void incrementLaunchCount(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getResources().getString(R.string.launchCountPreferences), Context.MODE_PRIVATE);
        // Read, add one, write: a missing value counts as 0, so the first call stores 1. apply
        // changes the in-memory value at once and writes to disk in the background.
        int launchCount = sharedPreferences.getInt(activity.getResources().getString(R.string.launchCount), 0) + 1;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(activity.getResources().getString(R.string.launchCount), launchCount);
        editor.apply();
    }

    public void resetLaunchCount(Activity activity) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getResources().getString(R.string.launchCountPreferences), Context.MODE_PRIVATE).edit();
        // Writes 0 instead of removing the key; getLaunchCount reads both cases the same way.
        editor.putInt(activity.getResources().getString(R.string.launchCount), 0);
        editor.apply();
    }
}
