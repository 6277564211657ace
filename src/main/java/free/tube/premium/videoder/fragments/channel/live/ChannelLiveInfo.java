/*
 * Gives a channel's live streams as a ListInfo of StreamInfoItem: getInfo returns the first result
 * and getMoreItems each following page. Both build a callable from the service's id, the URL and a
 * fixed kind, and run call() directly, so the caller's thread does the waiting and receives any
 * IOException or ExtractionException.
 */
package free.tube.premium.videoder.fragments.channel.live;

import free.tube.premium.videoder.util.InfoCallable;
import free.tube.premium.videoder.util.PageCallable;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * A channel's live tab: the first page comes from InfoCallable kind 1, the next ones from PageCallable kind
 * 1.
 */
public final class ChannelLiveInfo extends ListInfo<StreamInfoItem> {

    /**
     * Passes its arguments straight to ListInfo; getInfo does not build the object this way, it
     * casts the callable's result.
     */
    public ChannelLiveInfo(int serviceId, ListLinkHandler listUrlIdHandler, String name) {
        super(serviceId, listUrlIdHandler, name);
    }

    public static ChannelLiveInfo getInfo(StreamingService service, String url)
            throws IOException, ExtractionException {
        // A callable that returned another type fails here at once with ClassCastException.
        return (ChannelLiveInfo) new InfoCallable(service.getServiceId(), url, 1).call();
    }

    public static InfoItemsPage<StreamInfoItem> getMoreItems(StreamingService service, String url, Page page)
            throws IOException, ExtractionException {
        // page comes from the previous result. The generic cast is unchecked, so a wrong element
        // type appears only when an item is used as StreamInfoItem.
        return (InfoItemsPage<StreamInfoItem>) new PageCallable(service.getServiceId(), url, page, 1).call();
    }
}
