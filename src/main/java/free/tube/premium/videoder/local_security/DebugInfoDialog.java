/*
 * Builds a full-width, non-cancelable dialog that reports the outcome of each Security check:
 * install source, download and popup gates, time since the stored first-run time with a cooldown
 * percentage, the system developer-options setting, and a line-by-line emulator check. Every check
 * sets an icon, and some also a text colour, in the dialog_debug_mode layout. The gate methods are
 * called with isDebug true, so the saved dev-mode flag cannot short-circuit them and the real
 * result is shown. They can also store the first-run time if none exists yet. The disable button
 * is the only action that writes state.
 */
package free.tube.premium.videoder.local_security;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.nortaria.vanced.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public abstract class DebugInfoDialog {

    /**
     * Appends one coloured line to the text view without clearing what is already there, so
     * repeated calls build a numbered list. The prefix is gray, the key purple and the value in
     * the caller's colour. For example, prefix "1. ", key "MODEL: " and value "X" add "1. MODEL:
     * X" and a newline.
     */
    public static void appendColoredLine(final AppCompatTextView textView, final String prefix, final String key,
                                         final String value, final int valueColor, Activity activity) {

        final int keyColor = activity.getResources().getColor(R.color.md_purple_600, activity.getTheme());
        final int prefixColor = activity.getResources().getColor(R.color.gray, activity.getTheme());

        final SpannableString spannablePrefix = new SpannableString(prefix);
        spannablePrefix.setSpan(new ForegroundColorSpan(prefixColor), 0, spannablePrefix.length(), 0);

        final SpannableString spannableKey = new SpannableString(key);
        spannableKey.setSpan(new ForegroundColorSpan(keyColor), 0, spannableKey.length(), 0);

        // The newline sits inside the value span so the next call starts on a new line.
        final SpannableString spannableValue = new SpannableString(value + "\n");
        spannableValue.setSpan(new ForegroundColorSpan(valueColor), 0, spannableValue.length(), 0);

        textView.append(spannablePrefix);
        textView.append(spannableKey);
        textView.append(spannableValue);
    }

    public static void showDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.FullWidthDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_debug_mode);

        TextView disable = dialog.findViewById(R.id.dev_mode_disable);
        // Writes false to the same flag DeBugDialog sets to true, then closes the dialog. Only the
        // stored flag changes here, since no binding is passed in.
        disable.setOnClickListener(view -> {
            //save to shared prefrences
            SharedPreferences mPrefs = activity.getSharedPreferences("dev-mode-key", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mPrefs.edit();
            mEditor.putBoolean("dev-mode", false).apply();
            dialog.dismiss();
        });


        ConstraintLayout playstore_container = dialog.findViewById(R.id.menu_playstore);
        ConstraintLayout download_container = dialog.findViewById(R.id.menu_download);
        ConstraintLayout popup_container = dialog.findViewById(R.id.menu_popup);
        ConstraintLayout user_container = dialog.findViewById(R.id.menu_old_user);
        ConstraintLayout devmode_container = dialog.findViewById(R.id.menu_dev_mode);
        ConstraintLayout emulator_container = dialog.findViewById(R.id.menu_emulator);

        TextView playstore_data = dialog.findViewById(R.id.details_playstore);
        AppCompatTextView emulator_data = dialog.findViewById(R.id.details_emulator);
        TextView user_data = dialog.findViewById(R.id.details_old_user);
        TextView cooldown_data = dialog.findViewById(R.id.cooldown_period);

        ImageView playstore_status = dialog.findViewById(R.id.check_playstore);
        ImageView download_status = dialog.findViewById(R.id.check_download);
        ImageView popup_status = dialog.findViewById(R.id.check_popup);
        ImageView user_Status = dialog.findViewById(R.id.check_old_user);
        ImageView devmode_status = dialog.findViewById(R.id.check_dev_mode);
        ImageView emulator_status = dialog.findViewById(R.id.check_emulator);

        // Compared against the exact labels Security.getInstallSource returns; any other label
        // falls to the else branch.
        String ins = Security.getInstallSource(activity);
        //check if auth // FIRST CHECK
        if (ins.equals("Google Play Store")) {

            playstore_status.setImageResource(R.drawable.check_super);
            playstore_data.setText("Google Play Store");
            playstore_data.setTextColor(activity.getResources().getColor(R.color.md_green_700, activity.getTheme()));

        } else {
            //check if sideloaded or unofficial
            playstore_status.setImageResource(R.drawable.critical);
            // A null installer ("Sideloaded") keeps the critical icon with red text. Any other
            // label, such as another store, a raw installer package name or "Unknown", shows
            // yellow text and replaces the icon with error_check.
            if (Security.getInstallSource(activity).equals("Sideloaded")) {
                playstore_data.setTextColor(activity.getResources().getColor(R.color.red, activity.getTheme()));
            } else {
                playstore_data.setTextColor(activity.getResources().getColor(R.color.md_yellow_700, activity.getTheme()));
                playstore_status.setImageResource(R.drawable.error_check);
            }
            playstore_data.setText(Security.getInstallSource(activity));

        }

        //DOWNLOAD // 2ND CHECK
        //check if allowed to download
        if (Security.isDownloadAllowed(activity, true)) {
            // isDownloadAllowed is called with isDebug true, so the dev-mode flag is ignored and
            // this icon reflects only elapsed time, developer options and the emulator tests.
            download_status.setImageResource(R.drawable.check);
        } else {
            download_status.setImageResource(R.drawable.error_check);
        }

        //POPUP // 3RD Check
        if (Security.isPopupAllowed(activity, true)) {
            popup_status.setImageResource(R.drawable.check);
        } else {
            popup_status.setImageResource(R.drawable.error_check);
        }

        // CALCULATE INSTALL TIME
        float time = Security.getTime(activity);
        float currentMillis = Float.parseFloat(String.valueOf(System.currentTimeMillis()));
        // getTime returns 0 when nothing is stored. In that case the elapsed time is the whole
        // clock value and the install date below shows the epoch.
        float totalMilliseconds = currentMillis - time;
        float totalMinutes = totalMilliseconds / (1000 * 60);

        // Fixed 30-day months and 365-day years, so the breakdown approximates calendar time.
        final float MINUTES_IN_YEAR = 60 * 24 * 365;
        final int MINUTES_IN_MONTH = 60 * 24 * 30;
        final int MINUTES_IN_DAY = 60 * 24;
        final int MINUTES_IN_HOUR = 60;

        // Each unit divides and then keeps the remainder. For 1500 minutes: 0 years, 0 months, 1
        // day leaving 60, then 1 hour leaving 0, so the text reads "1 Day 1 Hour".
        int years = (int) (totalMinutes / MINUTES_IN_YEAR);
        totalMinutes %= MINUTES_IN_YEAR;

        int months = (int) (totalMinutes / MINUTES_IN_MONTH);
        totalMinutes %= MINUTES_IN_MONTH;

        int days = (int) (totalMinutes / MINUTES_IN_DAY);
        totalMinutes %= MINUTES_IN_DAY;

        int hours = (int) (totalMinutes / MINUTES_IN_HOUR);
        totalMinutes %= MINUTES_IN_HOUR;

        int remainingMinutes = (int) (totalMinutes);

        // Get the install date
        Date currentDate = new Date((long) Security.getTime(activity));
        // Define the date format
        SimpleDateFormat dateFormat = new SimpleDateFormat("d/MMM/yyyy", Locale.getDefault());
        // Format the date and get the date as a string
        String formattedDate = dateFormat.format(currentDate);

        StringBuilder timeBuilder = new StringBuilder()
                .append("Installed Date: ")
                .append(formattedDate)
                .append("\n");
        // Units of zero are skipped. Counts above 1 get "s " and a count of 1 gets " ", and the
        // trailing space is removed by the trim below.
        if (years > 0) {
            timeBuilder.append(years).append(" Year").append(years > 1 ? "s " : " ");
        }
        if (months > 0) {
            timeBuilder.append(months).append(" Month").append(months > 1 ? "s " : " ");
        }
        if (days > 0) {
            timeBuilder.append(days).append(" Day").append(days > 1 ? "s " : " ");
        }
        if (hours > 0) {
            timeBuilder.append(hours).append(" Hour").append(hours > 1 ? "s " : " ");
        }
        // The minute part is also written when every larger unit is zero, so an elapsed time under
        // one minute reads "0 Minute" instead of leaving the line empty.
        if (remainingMinutes > 0 || years + months + days + hours == 0) {
            timeBuilder.append(remainingMinutes)
                    .append(" Minute").append(remainingMinutes > 1 ? "s" : "");
        }

        String result = timeBuilder.toString().trim();
        //FOURTH CHECK
        user_data.setText(result);
        float currentMillisFinal = Float.parseFloat(String.valueOf(System.currentTimeMillis()));
        // Progress towards Utils.DownloadAfter, which is two hours in milliseconds (7,200,000).
        // After 30 minutes the value is 1,800,000 / 7,200,000 × 100 = 25%.
        if ((currentMillisFinal - Security.getTime(activity)) < Utils.DownloadAfter) {
            float percentage = ((currentMillisFinal - Security.getTime(activity)) / Utils.DownloadAfter) * 100;
            cooldown_data.setText(Math.round(percentage) + "%");

        } else {
            cooldown_data.setText("100%");
        }


        // Strictly greater, unlike the less-than test above, so at exactly the cooldown length the
        // percentage shows 100% while the icon is still error_check.
        if ((currentMillisFinal - Security.getTime(activity)) > Utils.DownloadAfter) {
            // allowed old user
            user_Status.setImageResource(R.drawable.check_super);
            user_data.setTextColor(activity.getResources().getColor(R.color.md_green_A700, activity.getTheme()));

        } else {
            user_Status.setImageResource(R.drawable.error_check);
            user_data.setTextColor(activity.getResources().getColor(R.color.red, activity.getTheme()));
        }
        //FIFTH CHECK
        if (Security.isDevMode(activity)) {
            // Reflects the system developer-options setting through Security.isDevMode, not the
            // app's own dev-mode flag.
            devmode_status.setImageResource(R.drawable.critical);
        } else {
            // if safe
            devmode_status.setImageResource(R.drawable.check_super);
        }
        //SIXTH CHECK
        final int unsafeColor = activity.getResources().getColor(R.color.red, activity.getTheme());
        final int safeColor = activity.getResources().getColor(R.color.md_green_700, activity.getTheme());
        // Each build property is appended with its own test, coloured red when it matches an
        // emulator pattern and green otherwise.
        String fingerprint = android.os.Build.FINGERPRINT;
        appendColoredLine(emulator_data, "1. ", "FINGERPRINT: ", fingerprint, fingerprint.startsWith("generic") || fingerprint.startsWith("unknown") ? unsafeColor : safeColor, activity);

        String model = android.os.Build.MODEL;
        appendColoredLine(emulator_data, "2. ", "MODEL: ", model, model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for x86") ? unsafeColor : safeColor, activity);

        String manufacturer = Build.MANUFACTURER;
        appendColoredLine(emulator_data, "3. ", "MANUFACTURER: ", manufacturer, manufacturer.contains("Genymotion") ? unsafeColor : safeColor, activity);

        String brand = Build.BRAND;
        appendColoredLine(emulator_data, "4. ", "BRAND: ", brand, brand.startsWith("generic") ? unsafeColor : safeColor, activity);

        String device = Build.DEVICE;
        appendColoredLine(emulator_data, "5. ", "DEVICE: ", device, device.startsWith("generic") ? unsafeColor : safeColor, activity);

        String hardware = Build.HARDWARE;
        appendColoredLine(emulator_data, "6. ", "HARDWARE: ", hardware, hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox") ? unsafeColor : safeColor, activity);

        String product = android.os.Build.PRODUCT;
        // Matched by equality against the whole product name, while the tests above use prefix or
        // substring matches.
        appendColoredLine(emulator_data, "7. ", "PRODUCT: ", product, (product.equals("google_sdk") || product.equals("sdk_gphone_x86") || product.equals("sdk_gphone64_x86_64") || product.equals("sdk_gphone_x86_arm") || product.equals("sdk") || product.equals("vbox86")) ? unsafeColor : safeColor, activity);

        // The status icon comes from Security.isEmulator, which also tests Build.SERIAL and lists
        // fewer product names than the lines above, so the icon and the line colours can disagree.
        if (Security.isEmulator()) {
            emulator_status.setImageResource(R.drawable.critical);
            emulator_data.setTextColor(activity.getResources().getColor(R.color.red, activity.getTheme()));

        } else {
            emulator_status.setImageResource(R.drawable.check_super);
            emulator_data.setTextColor(activity.getResources().getColor(R.color.md_green_A700, activity.getTheme()));

        }


        ImageButton close = dialog.findViewById(R.id.close_button);
        // Close only dismisses; it leaves the stored flag untouched.
        close.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
}
