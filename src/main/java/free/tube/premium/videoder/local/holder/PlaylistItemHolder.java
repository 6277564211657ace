package free.tube.premium.videoder.local.holder;

import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import free.tube.premium.videoder.local.LocalItemBuilder;

import io.nortaria.vanced.R;

/**
 * Base for local and remote playlist rows sharing list_playlist_item. Only itemMoreActions is kept
 * for subclasses to wire.
 */
public abstract class PlaylistItemHolder extends LocalItemHolder {
    public final ImageButton itemMoreActions;

    public PlaylistItemHolder(LocalItemBuilder infoItemBuilder, ViewGroup parent) {
        super(infoItemBuilder, R.layout.list_playlist_item, parent);

        final ImageView itemThumbnailView = itemView.findViewById(R.id.itemThumbnailView);
        final TextView itemTitleView = itemView.findViewById(R.id.itemTitleView);
        final TextView itemStreamCountView = itemView.findViewById(R.id.itemStreamCountView);
        final TextView itemUploaderView = itemView.findViewById(R.id.itemUploaderView);
        final TextView itemPublishedTimeView = itemView.findViewById(R.id.itemPublishedTimeView);
        itemMoreActions = itemView.findViewById(R.id.btn_action);
    }
}
