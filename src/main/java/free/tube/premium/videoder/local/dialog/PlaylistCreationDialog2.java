/*
 * Shows a dialog with one text field for a playlist name and, when Create is pressed with a
 * non-empty name, sends a request to create a playlist holding that name and videoId. The request
 * goes out through the Retrofit2 REST API, and a toast reports success or failure. The caller has
 * to set the public videoId and disposables fields before the button is pressed, because the click
 * handler reads both. onDestroy drops the disposables reference without disposing it.
 */
package free.tube.premium.videoder.local.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import free.tube.premium.videoder.models.request.playlists.CreateNewPlaylistRequest;
import free.tube.premium.videoder.retrofit.Retrofit2;

import io.nortaria.vanced.R;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

public final class PlaylistCreationDialog2 extends DialogFragment {
    /**
     * Filled by ButterKnife.bind in onCreateDialog, so it stays null until the dialog is created.
     */
    @BindView(R.id.playlist_name)
    TextInputEditText playlistName;

    /**
     * The click handler adds the request's subscription here, so a null value throws a
     * NullPointerException when Create is pressed.
     */
    public CompositeDisposable disposables;
    public String videoId;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated with no parent because the builder attaches it through setView.
        View view = View.inflate(getContext(), R.layout.dialog_playlist_name, null);
        // Binding has to happen before the button lambda runs, because that lambda reads
        // playlistName.
        ButterKnife.bind(this, view);
        final Context context = view.getContext();
        return new MaterialAlertDialogBuilder(context).setTitle(R.string.create_new_playlist)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.create, (di, i) -> {
                    Editable nameEditable = playlistName.getText();
                    // A null Editable fails here with a NullPointerException instead of being
                    // treated as an empty name.
                    Objects.requireNonNull(nameEditable);
                    String name = nameEditable.toString();
                    // TextUtils.isEmpty only rejects null or zero length, so a name of "  " is
                    // still sent. An empty name just closes the dialog, since AlertDialog buttons
                    // dismiss it by default.
                    if (!TextUtils.isEmpty(name)) {
                        CreateNewPlaylistRequest request = new CreateNewPlaylistRequest();
                        request.title = name;
                        // The new playlist is created holding only this one video.
                        request.videoIds.add(videoId);
                        // Both callbacks get the captured context, not the fragment, so they
                        // still run after the dialog is gone.
                        disposables.add(Retrofit2.restApi()
                                .createNewPlaylist(request)
                                .compose(Retrofit2.applySchedulers())
                                .subscribe(response -> Toast.makeText(context, R.string.playlist_created, Toast.LENGTH_SHORT).show(),
                                        throwable -> Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()));
                    }
                })
                .create();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A request that is still running is left to finish after the dialog closes, so its
        // toast still shows.
        disposables = null;
    }
}
