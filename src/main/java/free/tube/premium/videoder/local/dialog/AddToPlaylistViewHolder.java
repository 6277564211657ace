/*
 * Row holder for one playlist in the add-to-playlist list, inflated from add_to_playlist_item. Its
 * four views are filled into the BindView fields by the binding class. setProgressVisible switches
 * the row between showing the checkbox and showing the progress bar.
 */
package free.tube.premium.videoder.local.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import free.tube.premium.videoder.util.recyclerview.AbstractViewHolder;

import io.nortaria.vanced.R;
import io.reactivex.disposables.CompositeDisposable;

public class AddToPlaylistViewHolder extends AbstractViewHolder {
    public static final int $r8$clinit = 0;
    public final CompositeDisposable compositeDisposable;
    /**
     * Package-private so the binding class can assign it; it is null after unbind.
     */
    @BindView(R.id.checkBox)
    MaterialCheckBox checkBox;
    @BindView(R.id.playlistName)
    MaterialTextView playlistName;
    @BindView(R.id.playlistType)
    ImageView playlistType;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    public AddToPlaylistViewHolder(ViewGroup parent) {
        super(parent, R.layout.add_to_playlist_item);
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * The checkbox and progress bar swap places; the hidden one is INVISIBLE, so it still keeps
     * its space and the row does not resize.
     */
    public final void setProgressVisible(boolean visible) {
        int visibility = View.INVISIBLE;
        // For example, visible=true makes checkBox INVISIBLE and progressBar VISIBLE, and false
        // does the reverse.
        checkBox.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        if (visible) {
            visibility = View.VISIBLE;
        }
        progressBar.setVisibility(visibility);
    }
}
