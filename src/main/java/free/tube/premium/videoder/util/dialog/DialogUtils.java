/*
 * Shows a two-button Material alert dialog in the app's dialog overlay style and hands each
 * button's tap to the listener the caller passed in.
 */
package free.tube.premium.videoder.util.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.nortaria.vanced.R;

public final class DialogUtils {
    private DialogUtils() {
    }

    /** A two-button question: the positive button acts, the negative one declines. */
    public static void show(final Context context, final String title, final String message,
                            final String positiveText,
                            final DialogInterface.OnClickListener positiveListener,
                            final String negativeText,
                            final DialogInterface.OnClickListener negativeListener) {
        // The overlay style is given to the builder so the dialogs from this method share one
        // look, and show() builds and displays the dialog in one step, so no dialog object is
        // returned to dismiss later.
        new MaterialAlertDialogBuilder(context,
                R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }
}
