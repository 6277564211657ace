package free.tube.premium.videoder.fragments.library.playlists;

import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;

/**
 * The account's playlists, built by FeedInfoCallable kind 1 and paged by FeedPageCallable kind 1.
 */
public final class LibraryPlaylistInfo extends ListInfo<PlaylistInfoItem> {

    public LibraryPlaylistInfo(int serviceId, ListLinkHandler listUrlIdHandler, String name) {
        super(serviceId, listUrlIdHandler, name);
    }
}
