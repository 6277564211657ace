/*
 * Fills one playlist row. updateFromItem writes the name, uploader and localized stream count and
 * loads the thumbnail. It routes a plain tap to selected and the action button to more on the
 * builder's onPlaylistSelectedListener.
 */
package free.tube.premium.videoder.info_list.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import free.tube.premium.videoder.info_list.InfoItemBuilder;
import free.tube.premium.videoder.util.ImageUtils;
import free.tube.premium.videoder.util.Localization;

import io.nortaria.vanced.R;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;

/**
 * Row for a PlaylistInfoItem: thumbnail, title, uploader and video count. A tap selects the
 * playlist and the more button asks for its actions.
 */
public class PlaylistMiniInfoItemHolder extends InfoItemHolder {
    public final ImageView itemThumbnailView;
    public final TextView itemTitleView;
    public final TextView itemStreamCountView;
    public final TextView itemUploaderView;
    public final View itemMoreActions;

    public PlaylistMiniInfoItemHolder(final InfoItemBuilder itemBuilder, final ViewGroup parent) {
        super(itemBuilder, R.layout.list_playlist_item, parent);
        itemThumbnailView = itemView.findViewById(R.id.itemThumbnailView);
        itemTitleView = itemView.findViewById(R.id.itemTitleView);
        itemStreamCountView = itemView.findViewById(R.id.itemStreamCountView);
        itemUploaderView = itemView.findViewById(R.id.itemUploaderView);
        itemMoreActions = itemView.findViewById(R.id.btn_action);
    }

    @Override
    public void updateFromItem(final InfoItem infoItem) {
        // A non-playlist item is ignored, and the row keeps its previous content and listeners.
        if (!(infoItem instanceof PlaylistInfoItem)) {
            return;
        }
        final PlaylistInfoItem item = (PlaylistInfoItem) infoItem;
        itemTitleView.setText(item.getName());
        itemUploaderView.setText(item.getUploaderName());
        itemStreamCountView.setText(
                Localization.localizeStreamCount(itemBuilder.context, item.getStreamCount()));
        ImageUtils.loadThumbnail(itemBuilder.context, itemThumbnailView, item.getThumbnails());

        // The listener is read when the tap happens, not when the row is bound, so a listener set
        // or cleared later still applies. With none set, the tap does nothing.
        itemView.setOnClickListener(view -> {
            if (itemBuilder.onPlaylistSelectedListener != null) {
                itemBuilder.onPlaylistSelectedListener.selected(item);
            }
        });
        // findViewById returns null when the layout has no btn_action view, so the more button is
        // wired only when that view exists.
        if (itemMoreActions != null) {
            // The button view itself is passed to more along with the item.
            itemMoreActions.setOnClickListener(view -> {
                if (itemBuilder.onPlaylistSelectedListener != null) {
                    itemBuilder.onPlaylistSelectedListener.more(itemMoreActions, item);
                }
            });
        }
    }
}
