/*
 * Binds a remote playlist to the shared playlist row by setting its name, uploader and stream
 * count. Row taps and more-button taps are forwarded to the builder's listener.
 */
package free.tube.premium.videoder.local.holder;

import android.view.ViewGroup;

import free.tube.premium.videoder.database.LocalItem;
import free.tube.premium.videoder.database.playlist.model.PlaylistRemoteEntity;
import free.tube.premium.videoder.local.LocalItemBuilder;

import java.time.format.DateTimeFormatter;

public class RemotePlaylistItemHolder extends PlaylistItemHolder {
    public RemotePlaylistItemHolder(LocalItemBuilder infoItemBuilder, ViewGroup parent) {
        super(infoItemBuilder, parent);
    }

    @Override
    public final void updateFromItem(LocalItem localItem, DateTimeFormatter dateTimeFormatter) {
        // There is no type check, so any other LocalItem throws ClassCastException here.
        final PlaylistRemoteEntity item = (PlaylistRemoteEntity) localItem;
        itemTitleView.setText(item.getName());
        itemUploaderView.setText(item.getUploader());
        // A null count shows an empty string instead of "null", and a count of 12 shows "12".
        itemStreamCountView.setText(item.getStreamCount() == null ? "" : String.valueOf(item.getStreamCount()));

        // The listener is read at click time and gets the original localItem. With none set, the
        // tap is ignored.
        itemView.setOnClickListener(view -> {
            if (itemBuilder.getOnItemSelectedListener() != null) {
                itemBuilder.getOnItemSelectedListener().selected(localItem);
            }
        });

        itemMoreActions.setOnClickListener(view -> {
            if (itemBuilder.getOnItemSelectedListener() != null) {
                itemBuilder.getOnItemSelectedListener().more(itemMoreActions, localItem);
            }
        });
    }
}
