/*
 * Gives a channel's playlists as a ListInfo of PlaylistInfoItem. getInfo returns the first result
 * and getMoreItems any later page named by a Page token; both construct a callable from the
 * service's id, the URL and a fixed kind, and invoke call() synchronously. The first page and the
 * later pages are asked for with different kind values.
 */
package free.tube.premium.videoder.fragments.channel.playlists;

import free.tube.premium.videoder.util.InfoCallable;
import free.tube.premium.videoder.util.PageCallable;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;

/**
 * A channel's playlists tab: the first page comes from InfoCallable kind 5, the next ones from PageCallable kind
 * 7.
 */
public final class ChannelPlaylistInfo extends ListInfo<PlaylistInfoItem> {

    /**
     * Only forwards its arguments to ListInfo; getInfo gets its object by casting the callable's
     * result instead.
     */
    public ChannelPlaylistInfo(int serviceId, ListLinkHandler listUrlIdHandler, String name) {
        super(serviceId, listUrlIdHandler, name);
    }

    public static ChannelPlaylistInfo getInfo(StreamingService service, String url)
            throws IOException, ExtractionException {
        // The cast is checked right away: a result of another class throws ClassCastException
        // here.
        return (ChannelPlaylistInfo) new InfoCallable(service.getServiceId(), url, 5).call();
    }

    public static InfoItemsPage<PlaylistInfoItem> getMoreItems(StreamingService service, String url, Page page)
            throws IOException, ExtractionException {
        // page is the continuation carried by the previous result. Only the raw InfoItemsPage type
        // is checked, so a wrong element type surfaces when an item is read as PlaylistInfoItem.
        return (InfoItemsPage<PlaylistInfoItem>) new PageCallable(service.getServiceId(), url, page, 7).call();
    }
}
