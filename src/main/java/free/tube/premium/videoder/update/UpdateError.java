/*
 * Shows or hides the maintenance banner in the given activity from two server strings and wires up
 * its contact link. The banner is hidden first, then shown only when errorMaintenance contains
 * "error_while_connecting" and versionCode is exactly "60". So ("error_while_connecting", "61")
 * leaves it hidden.
 */
package free.tube.premium.videoder.update;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.nortaria.vancedtube.activities.MainActivity;

import io.nortaria.vanced.R;

public abstract class UpdateError {
    public static void checkForError(final MainActivity activity, String errorMaintenance, String versionCode) {

        TextView error_mail = activity.findViewById(R.id.error_mail);
        ConstraintLayout error_maintenance = activity.findViewById(R.id.error_mentinance);

        error_maintenance.setVisibility(View.GONE);

        // An empty listener still makes the banner clickable, so taps land on it instead of on the
        // views beneath it.
        error_maintenance.setOnClickListener(v -> {

        });

        error_mail.setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type narrows the chooser to apps that handle email, and the
            // message is sent to two fixed recipients.
            send.setType("message/rfc822");
            send.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@example.com","support@example.com"});
            send.putExtra(Intent.EXTRA_SUBJECT, "Hello");
            send.putExtra(Intent.EXTRA_TEXT, "I saw you app, I downloaded it and ...");
            activity.startActivity(Intent.createChooser(send, "Email "));
        });

        if(errorMaintenance.contains("error_while_connecting") && versionCode.equals(String.valueOf(60))) {
            error_maintenance.setVisibility(View.VISIBLE);
        } else {
            error_maintenance.setVisibility(View.GONE);
        }


    }

}
