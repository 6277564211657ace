/*
 * A dialog fragment that asks for a name and, on the positive button, creates an empty playlist on
 * the device through LocalPlaylistManager, then reports the outcome with a toast. The layout is
 * inflated with no parent because the alert dialog builder places it itself, and the cancel button
 * has no listener since dismissing is all it needs to do.
 */
package io.nortaria.vancedtube.local.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import free.tube.premium.videoder.database.GAGTubeDatabase;
import free.tube.premium.videoder.local.playlist.LocalPlaylistManager;

import io.nortaria.vanced.R;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Asks for a name and creates an empty playlist on the device; the library lists it as soon as
 * the database has it.
 */
public class PlaylistCreationDialog extends DialogFragment {
    public static PlaylistCreationDialog newInstance() {
        return new PlaylistCreationDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final View view = View.inflate(getContext(), R.layout.dialog_playlist_name, null);
        final EditText nameInput = view.findViewById(R.id.playlist_name);
        // The application context is kept for the toasts because the result can arrive after the
        // dialog and its activity are gone.
        final Context context = requireContext().getApplicationContext();
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.create_new_playlist)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.create, (dialog, which) -> {
                    // The text is not trimmed, so a name made only of spaces is not empty and is
                    // accepted as it is.
                    final String name = nameInput.getText().toString();
                    // An empty name creates nothing.
                    if (!TextUtils.isEmpty(name)) {
                        // Each click builds a new manager over the shared database instance.
                        // observeOn moves both callbacks to the main thread, where toasts must be
                        // shown. The success toast does not depend on the new id, and any error
                        // shows the generic message.
                        new LocalPlaylistManager(GAGTubeDatabase.getInstance(context))
                                .createPlaylist(name)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(id -> Toast.makeText(context, R.string.playlist_created,
                                        Toast.LENGTH_SHORT).show(), error -> Toast.makeText(context,
                                        R.string.something_went_wrong, Toast.LENGTH_SHORT).show());
                    }
                })
                .create();
    }
}
