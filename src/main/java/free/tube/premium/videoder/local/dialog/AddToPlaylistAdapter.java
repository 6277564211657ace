/*
 * Fills each row of the add-to-playlist list from a PlaylistsItem: its title, whether it already
 * holds the selected video, and an icon for its privacy. Binding also attaches a checkbox listener
 * built from the holder and that item, so each row's toggle acts on its own playlist. items must
 * be set before the RecyclerView asks for a count, because getItemCount reads it directly.
 */
package free.tube.premium.videoder.local.dialog;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import free.tube.premium.videoder.local.dialog.AddToPlaylistViewHolder$$ExternalSyntheticLambda0;
import free.tube.premium.videoder.models.response.playlists.getplaylist.PlaylistAddToOptionRenderer;
import free.tube.premium.videoder.models.response.playlists.getplaylist.PlaylistsItem;
import free.tube.premium.videoder.util.ThemeHelper;

import io.nortaria.vanced.R;

import java.util.List;

public class AddToPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List items;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddToPlaylistViewHolder addToPlaylistViewHolder = (AddToPlaylistViewHolder) holder;
        PlaylistsItem playlistsItem = (PlaylistsItem) this.items.get(position);
        addToPlaylistViewHolder.getClass();
        PlaylistAddToOptionRenderer playlistAddToOptionRenderer = playlistsItem.getPlaylistAddToOptionRenderer();
        addToPlaylistViewHolder.playlistName.setText(playlistAddToOptionRenderer.getTitle().getSimpleText());
        // The box is ticked only when the renderer reports ALL; any other value leaves it
        // unchecked.
        addToPlaylistViewHolder.checkBox.setChecked(playlistAddToOptionRenderer.getContainsSelectedVideos().equals("ALL"));
        String privacy = playlistAddToOptionRenderer.getPrivacy();
        // Throws NullPointerException for a missing privacy value before the switch is reached.
        privacy.getClass();
        ImageView playlistType = addToPlaylistViewHolder.playlistType;
        switch (privacy) {
            case "PUBLIC":
                playlistType.setImageResource(ThemeHelper.resolveResourceIdFromAttr(R.attr.ic_public, playlistType.getContext()));
                break;
            case "PRIVATE":
                playlistType.setImageResource(ThemeHelper.resolveResourceIdFromAttr(R.attr.lock, playlistType.getContext()));
                break;
            case "UNLISTED":
                playlistType.setImageResource(ThemeHelper.resolveResourceIdFromAttr(R.attr.unlisted, playlistType.getContext()));
                break;
            // An unrecognised privacy value leaves whatever icon the recycled view already shows.
            default:
                break;
        }
        // Replaces the listener from any earlier bind, so a recycled row acts on the item it now
        // shows.
        addToPlaylistViewHolder.checkBox.setOnCheckedChangeListener(new AddToPlaylistViewHolder$$ExternalSyntheticLambda0(addToPlaylistViewHolder, playlistsItem));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddToPlaylistViewHolder(parent);
    }
}
