/*
 * Handles three buttons of a playlist screen, chosen by classId: 0 goes back, 1 plays the loaded
 * items, and any other id saves or unsaves the playlist in the user's library. The save path first
 * checks login, then sends a save or remove request depending on the fragment's isToggled flag.
 * The reply goes to PlaylistFragmentResultConsumer, which updates isToggled and the icon on
 * success.
 */
package free.tube.premium.videoder.fragments.list.playlist;

import android.text.TextUtils;
import android.view.View;

import androidx.preference.PreferenceManager;

import free.tube.premium.videoder.base.BaseFragment;
import free.tube.premium.videoder.fragments.account.dialog.loginDialog;
import free.tube.premium.videoder.fragments.list.playlist.PlaylistFragment;
import free.tube.premium.videoder.models.request.playlists.PlaylistRequest;
import free.tube.premium.videoder.player.playqueue.PlaylistPlayQueue;
import free.tube.premium.videoder.retrofit.Retrofit2;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.SharedPrefsHelper;
import free.tube.premium.videoder.util.dialog.DialogUtils;

import io.nortaria.vanced.R;

import java.util.ArrayList;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public final class PlaylistFragmentClickListener implements View.OnClickListener {
    public final int classId;
    public final PlaylistFragment playlistFragment;

    public PlaylistFragmentClickListener(PlaylistFragment playlistFragment, int i) {
        this.classId = i;
        this.playlistFragment = playlistFragment;
    }

    @Override
    public final void onClick(View v) {
        PlaylistFragment playlistFragment = this.playlistFragment;
        switch (this.classId) {
            case 0:
                BaseFragment baseFragment = playlistFragment;
                // Without a fragment manager the click does nothing.
                if (baseFragment.getFM() != null) {
                    baseFragment.getFM().popBackStack();
                    return;
                }
                return;
            case 1:
                ArrayList<StreamInfoItem> streamItems = new ArrayList<>();
                // Only StreamInfoItem entries are queued and any other InfoItem in the adapter is
                // skipped. A list of three videos and one playlist therefore yields a queue of
                // three.
                for (InfoItem infoItem : (ArrayList<InfoItem>) playlistFragment.infoListAdapter.infoItemList) {
                    if (infoItem instanceof StreamInfoItem) {
                        streamItems.add((StreamInfoItem) infoItem);
                    }
                }
                // currentInfo is cast to PlaylistInfo, so it must already hold the loaded
                // playlist. Its service id, URL and next page go to the queue along with the
                // collected items.
                NavigationHelper.playOnMainPlayer(playlistFragment.activity, new PlaylistPlayQueue(((PlaylistInfo) playlistFragment.currentInfo).getServiceId(), ((PlaylistInfo) playlistFragment.currentInfo).getUrl(), ((PlaylistInfo) playlistFragment.currentInfo).getNextPage(), streamItems), false);
                return;
            default:
                if (!AppUtils.isLoggedIn()) {
                    // The explanatory dialog is shown only while SUBSCRIBE_DIALOG_ASKED reads
                    // false. Once it reads true, the login dialog opens directly.
                    if (PreferenceManager.getDefaultSharedPreferences(playlistFragment.activity).getBoolean("SUBSCRIBE_DIALOG_ASKED", false)) {
                        loginDialog.showDialog(playlistFragment.activity, playlistFragment.getFM());
                        return;
                    }
                    DialogUtils.show(playlistFragment.activity, playlistFragment.getString(R.string.save_playlist_dialog_title), playlistFragment.getString(R.string.save_playlist_dialog_message), playlistFragment.getString(R.string.sign_in), (dialog, which) -> loginDialog.showDialog(playlistFragment.activity, playlistFragment.getFM()), playlistFragment.getString(R.string.cancel), (dialog, which) -> {
                    });
                    SharedPrefsHelper.setBooleanPrefs(playlistFragment.activity);
                    return;
                }
                // With no playlistId the click does nothing, even when logged in.
                if (!TextUtils.isEmpty(playlistFragment.playlistId)) {
                    PlaylistRequest.Target target = new PlaylistRequest.Target();
                    target.playlistId = playlistFragment.playlistId;
                    PlaylistRequest playlistRequest = new PlaylistRequest();
                    playlistRequest.target = target;
                    // isToggled true means the playlist is saved, so the click removes it (result
                    // consumer id 1), while false saves it (id 2). On failure the flag and icon
                    // stay unchanged.
                    if (playlistFragment.isToggled) {
                        // Each request runs on the schedulers from Retrofit2.applySchedulers, and
                        // its subscription is added to the fragment's compositeDisposable.
                        playlistFragment.compositeDisposable.add(Retrofit2.restApi().removePlaylist(playlistRequest).compose(Retrofit2.applySchedulers()).subscribe(new PlaylistFragmentResultConsumer(playlistFragment, 1), throwable -> { }));
                    } else {
                        playlistFragment.compositeDisposable.add(Retrofit2.restApi().savePlaylist(playlistRequest).compose(Retrofit2.applySchedulers()).subscribe(new PlaylistFragmentResultConsumer(playlistFragment, 2), throwable -> { }));
                    }
                }
        }
    }
}
