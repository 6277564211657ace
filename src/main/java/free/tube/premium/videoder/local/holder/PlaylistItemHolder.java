/*
 * Finds the views of list_playlist_item once at construction and keeps the title, stream count,
 * uploader and more-button views as public fields, so subclass binds reuse them.
 */
package free.tube.premium.videoder.local.holder;

import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import free.tube.premium.videoder.local.LocalItemBuilder;

import io.nortaria.vanced.R;

/**
 * Base for local and remote playlist rows sharing list_playlist_item. Subclasses fill the title,
 * uploader and count and wire itemMoreActions.
 */
public abstract class PlaylistItemHolder extends LocalItemHolder {
    public final TextView itemTitleView;
    public final TextView itemStreamCountView;
    public final TextView itemUploaderView;
    public final ImageButton itemMoreActions;

    /**
     * The layout is fixed here, so every subclass row inflates list_playlist_item. Subclasses only
     * pass the builder and parent.
     */
    public PlaylistItemHolder(LocalItemBuilder infoItemBuilder, ViewGroup parent) {
        super(infoItemBuilder, R.layout.list_playlist_item, parent);

        final ImageView itemThumbnailView = itemView.findViewById(R.id.itemThumbnailView);
        itemTitleView = itemView.findViewById(R.id.itemTitleView);
        itemStreamCountView = itemView.findViewById(R.id.itemStreamCountView);
        itemUploaderView = itemView.findViewById(R.id.itemUploaderView);
        final TextView itemPublishedTimeView = itemView.findViewById(R.id.itemPublishedTimeView);
        // The more button uses the same btn_action id as the stream notification row.
        itemMoreActions = itemView.findViewById(R.id.btn_action);
    }
}
