/*
 * Binds PlaylistCreationDialog2.playlistName to the playlist_name view in the source view. unbind
 * clears that field and the stored target.
 */
package free.tube.premium.videoder.local.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import io.nortaria.vanced.R;

public final class PlaylistCreationDialog2_ViewBinding implements Unbinder {
    private PlaylistCreationDialog2 target;

    @UiThread
    public PlaylistCreationDialog2_ViewBinding(PlaylistCreationDialog2 target, View source) {
        this.target = target;
        // ButterKnife throws if the view is missing or is not a TextInputEditText.
        target.playlistName = Utils.findRequiredViewAsType(source, R.id.playlist_name, "field 'playlistName'", TextInputEditText.class);
    }

    @Override
    public void unbind() {
        target.playlistName = null;
        target = null;
    }
}
