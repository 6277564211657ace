package free.tube.premium.videoder.database.playlist;

import free.tube.premium.videoder.database.LocalItem;

/**
 * A local playlist as listed in the library: its row of playlists and the number of its streams.
 */
public class PlaylistMetadataEntry implements LocalItem {
    public final long uid;
    public final String name;
    public final String thumbnailUrl;
    public final long streamCount;

    public PlaylistMetadataEntry(final long uid, final String name, final String thumbnailUrl,
                                 final long streamCount) {
        this.uid = uid;
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
        this.streamCount = streamCount;
    }

    @Override
    public LocalItemType getLocalItemType() {
        return LocalItemType.PLAYLIST_LOCAL_ITEM;
    }
}
