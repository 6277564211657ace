/*
 * Handles taps on the playlist screen, with the action picked by the int given at construction: 0
 * leaves the screen, 1 plays the loaded items, and any other value saves the playlist to the
 * user's library or removes it. The listener keeps no state of its own. It reads the fragment's
 * playlistId, isToggled, adapter items and currentInfo at tap time. Save and remove requests are
 * added to the fragment's compositeDisposable, and their results go to
 * PrivatePlaylistFragmentResultConsumer modes 3 and 4, which update isToggled for the next tap.
 */
package free.tube.premium.videoder.fragments.list.playlist;

import android.text.TextUtils;
import android.view.View;

import androidx.preference.PreferenceManager;

import free.tube.premium.videoder.base.BaseActivity;
import free.tube.premium.videoder.fragments.account.dialog.loginDialog;
import free.tube.premium.videoder.fragments.list.playlist.PrivatePlaylistFragment;
import free.tube.premium.videoder.fragments.list.playlist.PrivatePlaylistInfo;
import free.tube.premium.videoder.models.request.playlists.PlaylistRequest;
import free.tube.premium.videoder.player.playqueue.PlaylistPlayQueue;
import free.tube.premium.videoder.retrofit.Retrofit2;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.ErrorUtils;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.SharedPrefsHelper;
import free.tube.premium.videoder.util.dialog.DialogUtils;

import io.nortaria.vanced.R;

import java.util.ArrayList;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public final class PrivatePlaylistFragmentClickListener implements View.OnClickListener {

    /**
     * Fixed for the listener's lifetime, so each control needs its own instance built with the
     * mode it should run.
     */
    public final int switching_field;
    public final PrivatePlaylistFragment fragment;

    public PrivatePlaylistFragmentClickListener(PrivatePlaylistFragment privatePlaylistFragment, int i) {
        this.switching_field = i;
        this.fragment = privatePlaylistFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0: {
                PrivatePlaylistFragment privatePlaylistFragment = this.fragment;
                // With no fragment manager, a back tap simply does nothing.
                if (privatePlaylistFragment.getFM() != null) {
                    privatePlaylistFragment.getFM().popBackStack();
                    return;
                }
                return;
            }
            case 1: {
                PrivatePlaylistFragment privatePlaylistFragment = this.fragment;
                BaseActivity baseActivity = privatePlaylistFragment.activity;
                ArrayList arrayList = new ArrayList();
                // Only StreamInfoItem entries are queued, so a list of three streams and one
                // non-stream item yields a queue of three.
                for (InfoItem infoItem : (ArrayList<InfoItem>) privatePlaylistFragment.infoListAdapter.infoItemList) {
                    if (infoItem instanceof StreamInfoItem) {
                        arrayList.add((StreamInfoItem) infoItem);
                    }
                }
                // Besides the loaded items, the queue gets the playlist's service id, url and next
                // page, taken from currentInfo cast to PrivatePlaylistInfo.
                NavigationHelper.playOnMainPlayer(baseActivity, new PlaylistPlayQueue(((PrivatePlaylistInfo) privatePlaylistFragment.currentInfo).getServiceId(), ((PrivatePlaylistInfo) privatePlaylistFragment.currentInfo).getUrl(), ((PrivatePlaylistInfo) privatePlaylistFragment.currentInfo).getNextPage(), arrayList), false);
                return;
            }
            default: {
                PrivatePlaylistFragment privatePlaylistFragment = this.fragment;
                // Signed-out users get a prompt instead of a request. While SUBSCRIBE_DIALOG_ASKED
                // is false they see an explanatory dialog; once it reads true, the login dialog
                // opens directly.
                if (!AppUtils.isLoggedIn()) {
                    if (PreferenceManager.getDefaultSharedPreferences(privatePlaylistFragment.activity).getBoolean("SUBSCRIBE_DIALOG_ASKED", false)) {
                        loginDialog.showDialog(privatePlaylistFragment.activity, privatePlaylistFragment.getFM());
                        return;
                    } else {
                        // The sign-in button uses dialog listener mode 1, which opens the login
                        // dialog, and cancel only closes the dialog.
                        DialogUtils.show(privatePlaylistFragment.activity, privatePlaylistFragment.getString(R.string.save_playlist_dialog_title), privatePlaylistFragment.getString(R.string.save_playlist_dialog_message), privatePlaylistFragment.getString(R.string.sign_in), new PrivatePlaylistFragmentDialogClickListener(privatePlaylistFragment, 1), privatePlaylistFragment.getString(R.string.cancel), (dialog, which) -> {
                        });
                        SharedPrefsHelper.setBooleanPrefs(privatePlaylistFragment.activity);
                        return;
                    }
                }
                // Without a playlist id there is no target for the request, so the tap is ignored.
                if (TextUtils.isEmpty(privatePlaylistFragment.playlistId)) {
                    return;
                }
                PlaylistRequest.Target target = new PlaylistRequest.Target();
                target.playlistId = privatePlaylistFragment.playlistId;
                PlaylistRequest playlistRequest = new PlaylistRequest();
                playlistRequest.target = target;
                // isToggled tells whether the playlist is already in the library. If it is, a
                // remove request is sent and mode 3 switches the icon back to add. If not, a save
                // request is sent and mode 4 shows the check icon. On error a toast appears and
                // isToggled stays as it was.
                if (privatePlaylistFragment.isToggled) {
                    privatePlaylistFragment.compositeDisposable.add(Retrofit2.restApi().removePlaylist(playlistRequest).compose(Retrofit2.applySchedulers()).subscribe(new PrivatePlaylistFragmentResultConsumer(privatePlaylistFragment, 3), ErrorUtils::showErrorInToast));
                    return;
                } else {
                    privatePlaylistFragment.compositeDisposable.add(Retrofit2.restApi().savePlaylist(playlistRequest).compose(Retrofit2.applySchedulers()).subscribe(new PrivatePlaylistFragmentResultConsumer(privatePlaylistFragment, 4), ErrorUtils::showErrorInToast));
                    return;
                }
            }
        }
    }
}
