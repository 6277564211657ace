/*
 * Looks up the four views of an add-to-playlist row by id and stores them in the target holder's
 * fields. A view that is missing, or of the wrong type, raises an exception that names the field.
 * unbind clears those fields and then drops the target reference itself.
 */
package free.tube.premium.videoder.local.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import io.nortaria.vanced.R;

public class AddToPlaylistViewHolder_ViewBinding implements Unbinder {
    private AddToPlaylistViewHolder target;

    @UiThread
    public AddToPlaylistViewHolder_ViewBinding(AddToPlaylistViewHolder target, View view) {
        this.target = target;
        // findRequiredViewAsType does the lookup and the cast in one step. The next three lines
        // split the same work into findRequiredView followed by castView, with the same outcome.
        target.checkBox = (MaterialCheckBox) Utils.findRequiredViewAsType(view, R.id.checkBox, "field 'checkBox'", MaterialCheckBox.class);
        target.progressBar = (ProgressBar) Utils.castView(Utils.findRequiredView(view, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.playlistName = (MaterialTextView) Utils.castView(Utils.findRequiredView(view, R.id.playlistName, "field 'playlistName'"), R.id.playlistName, "field 'playlistName'", MaterialTextView.class);
        target.playlistType = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.playlistType, "field 'playlistType'"), R.id.playlistType, "field 'playlistType'", ImageView.class);
    }

    @Override
    public void unbind() {
        target.checkBox = null;
        target.progressBar = null;
        target.playlistName = null;
        target.playlistType = null;
        target = null;
    }
}
