/*
 * Handles the results of the playlist screen's network requests, with the branch picked by the int
 * given at construction. Mode 0 reports a deleted playlist, 1 reads the playlist header, 2 reports
 * a failed delete, 3 a removal from the library and any other value a save. Every branch writes
 * straight into fragment fields such as isToggled, menu and actionAddPlaylist, so the menu and
 * button must already exist when a mode 1 result arrives. Modes 3 and the default mirror each
 * other, keeping isToggled and the button icon in step for the click listener's next tap.
 */
package free.tube.premium.videoder.fragments.list.playlist;

import android.view.View;
import android.widget.Toast;

import com.grack.nanojson.JsonObject;

import free.tube.premium.videoder.fragments.list.playlist.PrivatePlaylistFragment;
import free.tube.premium.videoder.util.ErrorUtils;
import free.tube.premium.videoder.util.ThemeHelper;

import io.nortaria.vanced.R;
import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.utils.JsonUtils;

/**
 * Raw Consumer because the argument depends on the mode. Only mode 1 reads it, as a ResponseBody;
 * mode 2 receives the request's error and the others ignore it.
 */
public final class PrivatePlaylistFragmentResultConsumer implements Consumer {

    public final int switching_field;
    public final PrivatePlaylistFragment fragment;

    public PrivatePlaylistFragmentResultConsumer(PrivatePlaylistFragment privatePlaylistFragment, int i) {
        this.switching_field = i;
        this.fragment = privatePlaylistFragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.switching_field) {
            case 0:
                // Once the playlist is deleted the screen showing it is popped, if a fragment
                // manager exists.
                Toast.makeText(this.fragment.activity, R.string.playlist_deleted, Toast.LENGTH_SHORT).show();
                if (this.fragment.getFM() != null) {
                    this.fragment.getFM().popBackStack();
                    return;
                }
                return;
            case 1:
                try {
                    // nanojson's getObject returns an empty object for a missing key, so a
                    // response without header or playlistHeaderRenderer reaches the empty-header
                    // branch below rather than throwing.
                    JsonObject object = JsonUtils.toJsonObject(((ResponseBody) obj).string()).getObject("header").getObject("playlistHeaderRenderer");
                    if (!object.isEmpty()) {
                        // The privacy string is compared to three values, so at most one flag is
                        // true. If it is missing or has any other value, none of the branches
                        // below runs and the menu and button keep their current state.
                        this.fragment.isPrivate = "PRIVATE".equals(object.getString("privacy", null));
                        this.fragment.isPublic = "PUBLIC".equals(object.getString("privacy", null));
                        this.fragment.isUnlisted = "UNLISTED".equals(object.getString("privacy", null));
                        this.fragment.isEditable = object.getBoolean("isEditable");
                        // Private and unlisted playlists, and public ones the user can edit, show
                        // the delete item with a disabled status icon. Only a public playlist the
                        // user cannot edit gets the enabled save toggle.
                        if (this.fragment.isPrivate) {
                            this.fragment.menu.findItem(R.id.menu_item_delete_playlist).setVisible(true);
                            this.fragment.actionAddPlaylist.setImageResource(ThemeHelper.resolveResourceIdFromAttr(R.attr.lock, this.fragment.activity));
                            this.fragment.actionAddPlaylist.setEnabled(false);
                        } else if (this.fragment.isPublic) {
                            if (this.fragment.isEditable) {
                                this.fragment.menu.findItem(R.id.menu_item_delete_playlist).setVisible(true);
                                this.fragment.actionAddPlaylist.setImageResource(ThemeHelper.resolveResourceIdFromAttr(R.attr.ic_public, this.fragment.activity));
                                this.fragment.actionAddPlaylist.setEnabled(false);
                            } else {
                                this.fragment.menu.findItem(R.id.menu_item_delete_playlist).setVisible(false);
                                PrivatePlaylistFragment privatePlaylistFragment = this.fragment;
                                // The saved state comes from
                                // saveButton.toggleButtonRenderer.isToggled. A missing value reads
                                // as false, which shows the add icon.
                                privatePlaylistFragment.isToggled = object.getObject("saveButton").getObject("toggleButtonRenderer").getBoolean("isToggled");
                                this.fragment.actionAddPlaylist.setImageResource(this.fragment.isToggled ? ThemeHelper.resolveResourceIdFromAttr(R.attr.ic_playlist_check, this.fragment.activity) : ThemeHelper.resolveResourceIdFromAttr(R.attr.ic_playlist_add, this.fragment.activity));
                                this.fragment.actionAddPlaylist.setEnabled(true);
                            }
                        } else if (this.fragment.isUnlisted) {
                            this.fragment.menu.findItem(R.id.menu_item_delete_playlist).setVisible(true);
                            this.fragment.actionAddPlaylist.setImageResource(ThemeHelper.resolveResourceIdFromAttr(R.attr.unlisted, this.fragment.activity));
                            this.fragment.actionAddPlaylist.setEnabled(false);
                        }
                        return;
                    }
                    // An empty header hides the delete item and removes the save button.
                    this.fragment.menu.findItem(R.id.menu_item_delete_playlist).setVisible(false);
                    this.fragment.actionAddPlaylist.setVisibility(View.GONE);
                    return;
                } catch (ParsingException | IOException e) {
                    // A header that can't be read is handled like an empty one, and the user is
                    // told why.
                    this.fragment.menu.findItem(R.id.menu_item_delete_playlist).setVisible(false);
                    this.fragment.actionAddPlaylist.setVisibility(View.GONE);
                    ErrorUtils.showErrorInToast(e);
                    return;
                }
            case 2:
                // Failure path for the delete request in the dialog listener; the screen stays
                // open.
                Toast.makeText(this.fragment.activity, R.string.error_to_delete_playlist, Toast.LENGTH_SHORT).show();
                return;
            case 3:
                // Clearing isToggled makes the click listener's next tap send a save request.
                this.fragment.isToggled = false;
                this.fragment.actionAddPlaylist.setImageResource(ThemeHelper.resolveResourceIdFromAttr(R.attr.ic_playlist_add, this.fragment.activity));
                Toast.makeText(this.fragment.activity, this.fragment.getString(R.string.removed_playlist_from_library), Toast.LENGTH_SHORT).show();
                return;
            default:
                // Setting isToggled makes the click listener's next tap send a remove request.
                this.fragment.isToggled = true;
                this.fragment.actionAddPlaylist.setImageResource(ThemeHelper.resolveResourceIdFromAttr(R.attr.ic_playlist_check, this.fragment.activity));
                Toast.makeText(this.fragment.activity, this.fragment.getString(R.string.saved_playlist_to_library), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
