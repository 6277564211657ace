/*
 * Shows a two-item menu for one notification and passes the tap to the Listener given at
 * construction. The first item, labelled with the uploader's name, turns off that uploader's
 * notifications; the second hides this one.
 */
package free.tube.premium.videoder.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import io.nortaria.vanced.R;

/**
 * The menu of one notification: turn off the uploader's notifications, or hide this one. A dialog
 * recreated without its listener only closes.
 */
public class NotificationsMenuDialogFragment extends DialogFragment {
    /**
     * Both fields are set only by the two-argument constructor, so they stay null when the system
     * recreates the dialog through the empty constructor.
     */
    private String uploader;
    private Listener listener;

    /**
     * The system calls this when it restores the fragment, which leaves the dialog without an
     * uploader or a listener.
     */
    public NotificationsMenuDialogFragment() {
    }

    public NotificationsMenuDialogFragment(final String uploader, final Listener listener) {
        this.uploader = uploader;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The order of this array fixes the meaning of which in the click handler: index 0 turns
        // off, index 1 hides.
        final String[] items = {getString(R.string.notifications_menu_turn_off, uploader),
                getString(R.string.notifications_menu_hide)};
        return new AlertDialog.Builder(requireContext())
                .setItems(items, (dialog, which) -> {
                    if (listener == null) {
                        return;
                    }
                    // Any index other than 0 hides the notification, so only the first item
                    // reaches the turn-off call.
                    if (which == 0) {
                        listener.turnOffNotificationFromChannel();
                    } else {
                        listener.hideNotification();
                    }
                })
                .create();
    }

    public interface Listener {
        void turnOffNotificationFromChannel();

        void hideNotification();
    }
}
