/*
 * Row holder for a stream in a local playlist, built on list_stream_playlist_item. Only the drag
 * handle view is kept as a field.
 */
package free.tube.premium.videoder.local.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import free.tube.premium.videoder.database.LocalItem;
import free.tube.premium.videoder.local.LocalItemBuilder;

import io.nortaria.vanced.R;

import java.time.format.DateTimeFormatter;

public class LocalPlaylistStreamItemHolder extends LocalItemHolder {
    public final View itemHandleView;

    public LocalPlaylistStreamItemHolder(LocalItemBuilder infoItemBuilder, ViewGroup parent) {
        super(infoItemBuilder, R.layout.list_stream_playlist_item, parent);

        final ImageView itemThumbnailView = itemView.findViewById(R.id.itemThumbnailView);
        final TextView itemVideoTitleView = itemView.findViewById(R.id.itemVideoTitleView);
        final TextView itemAdditionalDetailsView = itemView.findViewById(R.id.itemAdditionalDetails);
        final TextView itemDurationView = itemView.findViewById(R.id.itemDurationView);
        // The handle is the one view stored, and it is public so code outside the holder can reach
        // it.
        itemHandleView = itemView.findViewById(R.id.itemHandle);
    }

    /**
     * The body is empty, so binding sets no text, image or click listener. A recycled row keeps
     * whatever its views already showed.
     */
    @Override
    public final void updateFromItem(final LocalItem localItem, final DateTimeFormatter dateTimeFormatter) {
    }

}
