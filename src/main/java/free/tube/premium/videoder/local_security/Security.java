/*
 * Decides whether downloads and the popup player are unlocked, using three inputs: the time since
 * a first-run timestamp kept in preferences, the system developer-options setting, and a set of
 * build-property emulator tests. The first gate call with no timestamp stores one and denies, so
 * the wait starts then. A "dev-mode" flag in the "dev-mode-key" preferences bypasses the gates
 * when callers pass isDebug false. getInstallSource turns the installer package into a display
 * label for the debug dialog.
 */
package free.tube.premium.videoder.local_security;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import io.nortaria.vanced.R;

public abstract class Security {
    /**
     * Get the Installer Source of the app
     * e.g. (Play Store)
     *
     * @param context
     * @return String
     */
    public static String getInstallSource(Activity context) {
        String installSource = null;
        // API 30 and up read the installer through getInstallSourceInfo; older versions use
        // getInstallerPackageName. Both branches map the same three store package names to labels
        // and return any other non-null name as it is. They return "Sideloaded" for null and
        // "Unknown" on any exception.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                PackageManager pm = context.getPackageManager();
                installSource = pm.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();

                if (installSource != null) {
                    switch (installSource) {
                        case "com.android.vending":
                            return "Google Play Store";
                        case "com.amazon.venezia":
                            return "Amazon Appstore";
                        case "com.sec.android.app.samsungapps":
                            return "Samsung Galaxy Store";
                        default:
                            return installSource;
                    }
                } else {
                    return "Sideloaded";
                }
            } catch (Exception ex) {
                return "Unknown";
            }
        } else {
            try {
                PackageManager pm = context.getPackageManager();
                installSource = pm.getInstallerPackageName(context.getPackageName());

                if (installSource != null) {
                    switch (installSource) {
                        case "com.android.vending":
                            return "Google Play Store";
                        case "com.amazon.venezia":
                            return "Amazon Appstore";
                        case "com.sec.android.app.samsungapps":
                            return "Samsung Galaxy Store";
                        default:
                            return installSource;
                    }
                } else {
                    return "Sideloaded";
                }
            } catch (final Exception e) {
                return "Unknown";
            }
        }
    }

    /**
     * Returns time of Installiaton
     *
     * @param context current context
     * @return float
     */
    public static float getTime(Context context) {
        try {
            // Both the preferences file name and the key come from string resources. A default of
            // 0 means no time was recorded. A RuntimeException, such as a value stored under a
            // different type, also yields 0, which the gates treat as a first run.
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.timePrefrences), Context.MODE_PRIVATE);
            return sharedPreferences.getFloat(context.getString(R.string.timeanddate), 0);
        } catch (RuntimeException exception) {
            return 0;
        }
    }

    /**
     * Returns true if Developer Mode is on
     *
     * @param context current context
     * @return boolean
     */
    public static boolean isDevMode(Context context) {
        // API 16 reads the Secure developer-options setting, API 17 and up pass the Global setting
        // name, and anything older returns false. A missing setting counts as off.
        if (Integer.parseInt(android.os.Build.VERSION.SDK) == 16) {
            return android.provider.Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    android.provider.Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
        } else if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 17) {
            return android.provider.Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
        }
        return false;
    }

    /**
     * Returns true if Download is allowed
     *
     * @param context current context
     * @return boolean
     */
    public static boolean isDownloadAllowed(Context context, boolean isDebug) {
        SharedPreferences pref = context.getSharedPreferences("dev-mode-key", Context.MODE_PRIVATE);
        boolean isDevMode = pref.getBoolean("dev-mode", false);
        // The saved flag wins only when isDebug is false; with isDebug true the real checks run so
        // the debug dialog can show them.
        if (isDevMode && !isDebug) {
            return true;

        }

        float currentMillis = Float.parseFloat(String.valueOf(System.currentTimeMillis()));

        // No stored time: record now and deny, so the first call never unlocks downloads.
        if (getTime(context) == 0) {
            saveTime(context);
            return false;
        }

        // All three must hold: at least Utils.DownloadAfter (two hours) since the stored time,
        // developer options off, and no emulator match.
        return (currentMillis - getTime(context)) >= Utils.DownloadAfter && !isDevMode(context) && !isEmulator();
    }

    /**
     * Returns true if Emulator is used
     *
     * @return boolean
     */
    public static boolean isEmulator() {
        // True if any single property test matches; the tests mix prefix, substring and
        // whole-value matches.
        return (android.os.Build.FINGERPRINT.startsWith("generic")
                || android.os.Build.FINGERPRINT.startsWith("unknown")
                || android.os.Build.MODEL.contains("google_sdk")
                || android.os.Build.MODEL.contains("Emulator")
                || android.os.Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.BRAND.startsWith("generic")
                || Build.DEVICE.startsWith("generic")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.HARDWARE.contains("vbox")
                || Build.SERIAL.contains("android")
                || Build.SERIAL.contains("Google")
                || android.os.Build.PRODUCT.equals("google_sdk")
                // emulator in android studio
                || android.os.Build.PRODUCT.equals("sdk_gphone_x86")
                || android.os.Build.PRODUCT.equals("sdk")
                || android.os.Build.PRODUCT.equals("vbox86"));
    }

    /**
     * Returns true if PopUp is allowed
     *
     * @param activity current activity
     * @return boolean
     */
    public static boolean isPopupAllowed(Activity activity, boolean isDebug) {
        SharedPreferences pref = activity.getSharedPreferences("dev-mode-key", Context.MODE_PRIVATE);
        boolean isDevMode = pref.getBoolean("dev-mode", false);
        if (isDevMode && !isDebug) {
            return true;

        }
        float currentMillis = Float.parseFloat(String.valueOf(System.currentTimeMillis()));
        // Same first-run handling as isDownloadAllowed; the shared timestamp is set by whichever
        // gate runs first.
        if (getTime(activity) == 0) {
            saveTime(activity);
            return false;
        }
        // Same conditions as downloads, but with the shorter Utils.BackPlayAndPopupAfter wait of
        // one hour.
        return (currentMillis - getTime(activity)) >= Utils.BackPlayAndPopupAfter && !isDevMode(activity) && !isEmulator();
    }

    /**
     * saves current time of installation
     *
     * @param context current context
     */
    public static void saveTime(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.timePrefrences), Context.MODE_PRIVATE);
        float currentMillis = Float.parseFloat(String.valueOf(System.currentTimeMillis()));
        // Writes only when no time is stored, so repeated calls keep the first timestamp; apply
        // saves asynchronously.
        if (getTime(context) == 0) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putFloat(context.getString(R.string.timeanddate), currentMillis);
            editor.apply();
        }
    }
}
