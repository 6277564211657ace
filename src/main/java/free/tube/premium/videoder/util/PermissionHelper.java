/*
 * Checks and requests Android runtime permissions for storage and notifications, and checks
 * whether the app may draw overlays for the popup player. The storage and notification checks read
 * the current grant state and, when it is missing, ask the system through
 * ActivityCompat.requestPermissions; the user's answer arrives later in the activity's
 * onRequestPermissionsResult under the given request code. The overlay check instead shows a
 * dialog whose confirm button opens the system overlay settings for this package.
 */
package free.tube.premium.videoder.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import free.tube.premium.videoder.util.dialog.DialogUtils;

import io.nortaria.vanced.R;

public abstract class PermissionHelper {

    /**
     * Returns true only if the storage permissions for the running API level are already granted.
     * A false result means a request has just been started, not that the user refused, so callers
     * must act again once the result arrives.
     */
    public static boolean checkStoragePermissions(Activity activity, int requestCode) {
        boolean hasPermissions;

        // Up to API 28, only write access is checked and requested.
        if (Build.VERSION.SDK_INT <= 28) {
            hasPermissions = ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
            if (!hasPermissions) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCode);
            }
        } else if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 the per-media permissions apply. Both audio and video must be granted,
            // and both are requested together even when one is already held.
            hasPermissions =
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_AUDIO)
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO)
                            == PackageManager.PERMISSION_GRANTED;
            if (!hasPermissions) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{
                                Manifest.permission.READ_MEDIA_AUDIO,
                                Manifest.permission.READ_MEDIA_VIDEO
                        }, requestCode);
            }
        } else {
            // APIs 29 to 32 check only read access but request read and write together.
            hasPermissions =
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED;
            if (!hasPermissions) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        }, requestCode);
            }
        }
        // This reflects the state before any request made above.
        return hasPermissions;
    }

    /** From API 33 posting notifications is a runtime permission; it is asked for when missing. */
    public static void checkNotificationPermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS}, requestCode);
        }
    }

    // Permission to allow popup player (in app)
    public static boolean isPopupEnabled(Context c) {

        // When overlays are not allowed, the method returns false right after the dialog is shown,
        // without waiting for the user's choice.
        if (!Settings.canDrawOverlays(c)) {
            DialogUtils
                    .show(c,
                            c.getString(R.string.popup_permission_title),
                            c.getString(R.string.popup_permission_message),
                            c.getString(R.string.popup_permission_open_settings),
                            (dialog, i) -> {
                                // The package URI opens the settings page for this app rather than
                                // the general overlay list.
                                final Intent i1 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + c.getPackageName()));
                                // The context may not be an Activity, so the new-task flag is
                                // needed to start the settings screen.
                                i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivitySafely(c, i1);
                            },
                            c.getString(R.string.cancel),
                            (dialog, i) -> dialog.cancel());
            return false;
        } else {
            return true;
        }

    }

    // Starts the activity through the SafeDK brand-safety hook; a null intent is ignored
    private static void startActivitySafely(Context context, Intent intent) {
        // The log entry is written before the null check, so it appears even when nothing is
        // launched.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // The intent goes through the brand-safety ad-click detection, tagged with a fixed label,
        // before it is started.
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        context.startActivity(intent);
    }


}
