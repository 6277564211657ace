package free.tube.premium.videoder.database;

/**
 * A row of a local list (history statistics, local and remote playlists). The type picks the row
 * layout.
 */
public interface LocalItem {
    LocalItemType getLocalItemType();

    enum LocalItemType {
        PLAYLIST_LOCAL_ITEM,
        PLAYLIST_REMOTE_ITEM,
        PLAYLIST_STREAM_ITEM,
        STATISTIC_STREAM_ITEM
    }
}
