package free.tube.premium.videoder.local.holder;

import android.view.ViewGroup;

import free.tube.premium.videoder.database.LocalItem;
import free.tube.premium.videoder.database.playlist.PlaylistMetadataEntry;
import free.tube.premium.videoder.local.LocalItemBuilder;

import java.time.format.DateTimeFormatter;

public class LocalPlaylistItemHolder extends PlaylistItemHolder {
    public LocalPlaylistItemHolder(LocalItemBuilder infoItemBuilder, ViewGroup parent) {
        super(infoItemBuilder, parent);
    }

    /**
     * A row tap reports selected and the more button reports more. The listener is looked up at
     * click time, so with none set a tap does nothing.
     */
    @Override
    public final void updateFromItem(LocalItem localItem, DateTimeFormatter dateTimeFormatter) {
        final PlaylistMetadataEntry item = (PlaylistMetadataEntry) localItem;
        itemTitleView.setText(item.name);
        itemStreamCountView.setText(String.valueOf(item.streamCount));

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
