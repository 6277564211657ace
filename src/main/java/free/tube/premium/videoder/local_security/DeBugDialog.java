/*
 * Shows a modal dialog that asks for a key. When the entered text equals Utils.DEBUG_KEY, it
 * stores the "dev-mode" flag as true in the "dev-mode-key" preferences, reveals the developer-mode
 * entry in the passed About screen binding, and confirms with a toast. A wrong key shows an error
 * toast and leaves the dialog open. The close button only dismisses it.
 */
package free.tube.premium.videoder.local_security;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import es.dmoral.toasty.Toasty;

import free.tube.premium.videoder.databinding.ActivityAboutBinding;

import io.nortaria.vanced.R;

import java.util.Objects;

public abstract class DeBugDialog {
    public static void showDialog(final Activity activity, ActivityAboutBinding binding) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back presses and outside touches are ignored and only the two buttons
        // end the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_debug);

        final EditText keyInput = dialog.findViewById(R.id.editTextKey);

        TextView submit = dialog.findViewById(R.id.submit_button);
        submit.setOnClickListener(view -> {
            // Exact, case-sensitive comparison of the raw text, so surrounding spaces make the key
            // fail.
            if (keyInput.getText().toString().equals(Utils.DEBUG_KEY)) {
                //save to shared prefrences
                SharedPreferences mPrefs = activity.getSharedPreferences("dev-mode-key", Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mPrefs.edit();
                // Security.isDownloadAllowed and isPopupAllowed read this same file and key, and
                // return true at once when called with isDebug false.
                mEditor.putBoolean("dev-mode", true).apply();
                binding.menuDevMode.setVisibility(View.VISIBLE);
                dialog.dismiss();
                Toasty.custom(activity, "DeBug Enabled!", AppCompatResources.getDrawable(activity, R.drawable.ic_developer_mode_white_24dp), ContextCompat.getColor(activity, R.color.successColor), ContextCompat.getColor(activity, R.color.defaultTextColor)).
                        show();

            } else {
                Toasty.error(activity, "Wrong Key!").show();
            }
        });
        TextView close = dialog.findViewById(R.id.close_button);
        close.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
}
