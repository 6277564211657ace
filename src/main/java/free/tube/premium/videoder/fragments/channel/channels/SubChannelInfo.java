/*
 * Holds a channel's list of channels as a ListInfo of ChannelInfoItem and gives two static entry
 * points: getInfo for the first result, and getMoreItems for each later page named by a Page
 * token. Both build a callable from the service's numeric id and the URL and run call() at once on
 * the calling thread, so any wait happens in the caller.
 */
package free.tube.premium.videoder.fragments.channel.channels;

import free.tube.premium.videoder.util.InfoCallable;
import free.tube.premium.videoder.util.PageCallable;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.channel.ChannelInfoItem;

/**
 * A channel's channels tab: the first page comes from InfoCallable kind 10, the next ones from PageCallable kind
 * 2.
 */
public final class SubChannelInfo extends ListInfo<ChannelInfoItem> {

    /**
     * Only hands its arguments to ListInfo; getInfo does not use it, it casts whatever the
     * callable returns.
     */
    public SubChannelInfo(int serviceId, ListLinkHandler listUrlIdHandler, String name) {
        super(serviceId, listUrlIdHandler, name);
    }

    public static SubChannelInfo getInfo(StreamingService service, String url)
            throws IOException, ExtractionException {
        // The StreamingService is reduced to its id. The cast is checked at once, so a callable
        // that returned another ListInfo type fails here with ClassCastException.
        return (SubChannelInfo) new InfoCallable(service.getServiceId(), url, 10).call();
    }

    public static InfoItemsPage<ChannelInfoItem> getMoreItems(StreamingService service, String url, Page page)
            throws IOException, ExtractionException {
        // page is the token carried by the previous result. The cast cannot check the element
        // type, so a wrong item type shows up only when an item is read as ChannelInfoItem.
        return (InfoItemsPage<ChannelInfoItem>) new PageCallable(service.getServiceId(), url, page, 2).call();
    }
}
