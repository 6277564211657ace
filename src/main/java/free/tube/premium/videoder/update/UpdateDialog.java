/*
 * Builds and shows a Material alert that offers an update: the title carries the version name, the
 * message is shown as given, and the Update button opens updateUrl through NavigationHelper. When
 * isForced is true, the dialog cannot be cancelled and has no Later button, and pressing Update
 * also finishes the task's activities. A banner image is loaded with Glide only when a non-empty
 * banner URL is given.
 */
package free.tube.premium.videoder.update;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import free.tube.premium.videoder.util.DeviceUtils;
import free.tube.premium.videoder.util.NavigationHelper;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.activities.MainActivity;

/**
 * Offers a newer version: its banner, name and message, and a button to its download page. A
 * forced update cannot be put off; leaving it closes the app.
 */
public abstract class UpdateDialog {
    public static void showDialog(final MainActivity activity, String versionName, String bannerUrl,
                                  final String updateUrl, String updateMessage, final boolean isForced) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity,
                R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                .setTitle(activity.getString(R.string.update_available, versionName))
                .setMessage(updateMessage)
                .setCancelable(!isForced)
                .setPositiveButton(R.string.update, (dialog, which) -> {
                    NavigationHelper.startActivity(activity,
                            new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
                    if (isForced) {
                        // finishAffinity closes this activity and the ones below it in the task,
                        // so the user cannot return to the app without updating.
                        activity.finishAffinity();
                    }
                });
        if (!isForced) {
            builder.setNegativeButton(R.string.later, null);
        }
        if (!TextUtils.isEmpty(bannerUrl)) {
            ImageView banner = new ImageView(activity);
            banner.setAdjustViewBounds(true);
            // The 160 dp minimum height leaves room for the banner before Glide has finished
            // loading the image.
            banner.setMinimumHeight(DeviceUtils.dpToPx(160, activity));
            Glide.with(activity).load(bannerUrl).into(banner);
            builder.setView(banner);
        }
        builder.show();
    }
}
