/*
 * Handles dialog buttons on the playlist screen, with the action picked by the int given at
 * construction. Mode 0 deletes the user's own playlist, and any other value opens the login
 * dialog. Delete results go to PrivatePlaylistFragmentResultConsumer: mode 0 on success shows a
 * toast and leaves the screen, and mode 2 on error shows a failure toast. The request's
 * subscription is added to the fragment's compositeDisposable alongside its other requests.
 */
package free.tube.premium.videoder.fragments.list.playlist;

import android.content.DialogInterface;
import android.text.TextUtils;

import free.tube.premium.videoder.fragments.account.dialog.loginDialog;
import free.tube.premium.videoder.fragments.list.playlist.PrivatePlaylistFragment;
import free.tube.premium.videoder.models.request.playlists.DeletePlaylistRequest;
import free.tube.premium.videoder.retrofit.Retrofit2;

public final class PrivatePlaylistFragmentDialogClickListener implements DialogInterface.OnClickListener {

    public final int switching_field;
    public final PrivatePlaylistFragment fragment;

    public PrivatePlaylistFragmentDialogClickListener(PrivatePlaylistFragment privatePlaylistFragment, int i) {
        this.switching_field = i;
        this.fragment = privatePlaylistFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.switching_field) {
            case 0:
                PrivatePlaylistFragment privatePlaylistFragment = this.fragment;
                // An empty or null playlist id leaves nothing to delete, so the button does
                // nothing.
                if (!TextUtils.isEmpty(privatePlaylistFragment.playlistId)) {
                    DeletePlaylistRequest deletePlaylistRequest = new DeletePlaylistRequest();
                    deletePlaylistRequest.playlistId = privatePlaylistFragment.playlistId;
                    privatePlaylistFragment.compositeDisposable.add(Retrofit2.restApi().deleteOwnPlaylist(deletePlaylistRequest).compose(Retrofit2.applySchedulers()).subscribe(new PrivatePlaylistFragmentResultConsumer(privatePlaylistFragment, 0), new PrivatePlaylistFragmentResultConsumer(privatePlaylistFragment, 2)));
                    return;
                }
                return;
            // Reached from the sign-in button of the save prompt, which is built with mode 1.
            default:
                loginDialog.showDialog(this.fragment.activity, this.fragment.getFM());
                return;
        }
    }
}
