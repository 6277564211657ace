/*
 * Shows a three-item menu for a subscribed channel and maps the tapped row to one Listener call.
 * The rows are all notifications, no notifications, and unsubscribe.
 */
package free.tube.premium.videoder.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import io.nortaria.vanced.R;

/**
 * The menu of a subscribed channel: all notifications, none, or unsubscribe. The listener acts on
 * the channel; a dialog recreated without one only closes.
 */
public class SubscribeMenuDialogFragment extends DialogFragment {
    /**
     * Null after the system recreates the dialog through the empty constructor.
     */
    private Listener listener;

    public SubscribeMenuDialogFragment() {
    }

    public SubscribeMenuDialogFragment(final Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The item order is the contract with the click handler below: 0 all, 1 none, 2
        // unsubscribe.
        final String[] items = {getString(R.string.subscribe_menu_notifications_all),
                getString(R.string.subscribe_menu_notifications_none),
                getString(R.string.subscribe_menu_unsubscribe)};
        return new AlertDialog.Builder(requireContext())
                .setItems(items, (dialog, which) -> {
                    if (listener == null) {
                        return;
                    }
                    // "All notifications" removes the channel from the ignore list, and "none"
                    // adds it there. Any index above 1 unsubscribes.
                    if (which == 0) {
                        listener.removeIgnoreNotification();
                    } else if (which == 1) {
                        listener.addIgnoreNotification();
                    } else {
                        listener.unsubscribe();
                    }
                })
                .create();
    }

    /**
     * The implementer decides which channel these calls act on, because the dialog itself holds
     * none.
     */
    public interface Listener {
        void addIgnoreNotification();

        void removeIgnoreNotification();

        void unsubscribe();
    }
}
