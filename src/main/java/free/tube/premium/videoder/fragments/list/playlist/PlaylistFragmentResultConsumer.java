/*
 * Applies the server's answer about a playlist's saved state to a PlaylistFragment, keeping
 * isToggled and the add/check icon in step. classId picks the case: 0 reads the initial state from
 * a playlist page response, 1 follows a successful remove, and 2 or any other id follows a
 * successful save. Each of the last two also shows a toast.
 */
package free.tube.premium.videoder.fragments.list.playlist;

import android.widget.Toast;

import com.grack.nanojson.JsonObject;

import free.tube.premium.videoder.fragments.list.playlist.PlaylistFragment;
import free.tube.premium.videoder.util.ThemeHelper;

import io.nortaria.vanced.R;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.utils.JsonUtils;

public final class PlaylistFragmentResultConsumer implements Consumer {
    public final int classId;
    public final PlaylistFragment playlistFragment;

    public PlaylistFragmentResultConsumer(PlaylistFragment playlistFragment, int i) {
        this.classId = i;
        this.playlistFragment = playlistFragment;
    }

    @Override
    public final void accept(Object body) {
        int i = this.classId;
        PlaylistFragment playlistFragment = this.playlistFragment;
        switch (i) {
            case 0:
                try {
                    // string() reads the whole response body as text. A read or JSON parse failure
                    // lands in the catch and leaves isToggled and the icon unchanged.
                    JsonObject root = JsonUtils.toJsonObject(((ResponseBody) body).string());
                    JsonObject playlistHeaderRenderer = root.getObject("header").getObject("playlistHeaderRenderer");
                    // Two header layouts are handled. An empty playlistHeaderRenderer, which is
                    // also what a missing key reads as, sends parsing to the newer
                    // pageHeaderRenderer path below.
                    if (!playlistHeaderRenderer.isEmpty()) {
                        JsonObject saveButton = playlistHeaderRenderer.getObject("saveButton");
                        playlistFragment.isToggled = saveButton.getObject("toggleButtonRenderer").getBoolean("isToggled");
                        // The icon is resolved from a theme attribute against the activity, so it
                        // follows the current theme: check when saved, add when not.
                        playlistFragment.actionAddPlaylist.setImageResource(ThemeHelper.resolveResourceIdFromAttr(playlistFragment.isToggled ? R.attr.ic_playlist_check : R.attr.ic_playlist_add, playlistFragment.activity));
                        return;
                    }
                    Iterator<Object> it = root.getObject("header").getObject("pageHeaderRenderer").getObject("content").getObject("pageHeaderViewModel").getObject("actions").getObject("flexibleActionsViewModel").getArray("actionsRows").getObject(0).getArray("actions").iterator();
                    // Every action in the first actions row is checked. If several carry a
                    // toggleButtonViewModel, the last one sets isToggled, and if none does, the
                    // fragment keeps its prior state.
                    while (it.hasNext()) {
                        JsonObject action = (JsonObject) it.next();
                        if (action.has("toggleButtonViewModel")) {
                            JsonObject toggleButtonViewModel = action.getObject("toggleButtonViewModel");
                            playlistFragment.isToggled = toggleButtonViewModel.getBoolean("isToggled");
                            playlistFragment.actionAddPlaylist.setImageResource(ThemeHelper.resolveResourceIdFromAttr(playlistFragment.isToggled ? R.attr.ic_playlist_check : R.attr.ic_playlist_add, playlistFragment.activity));
                        }
                    }
                    return;
                } catch (ParsingException | IOException ignored) {
                    return;
                }
            case 1:
                // The flag is set without reading the response, so any completed remove call shows
                // the playlist as unsaved.
                playlistFragment.isToggled = false;
                playlistFragment.actionAddPlaylist.setImageResource(ThemeHelper.resolveResourceIdFromAttr(R.attr.ic_playlist_add, playlistFragment.activity));
                Toast.makeText(playlistFragment.activity, playlistFragment.getString(R.string.removed_playlist_from_library), Toast.LENGTH_SHORT).show();
                return;
            default:
                playlistFragment.isToggled = true;
                playlistFragment.actionAddPlaylist.setImageResource(ThemeHelper.resolveResourceIdFromAttr(R.attr.ic_playlist_check, playlistFragment.activity));
                Toast.makeText(playlistFragment.activity, playlistFragment.getString(R.string.saved_playlist_to_library), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
