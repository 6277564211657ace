/*
 * Wraps the watch history as a ListInfo and offers two static loaders over the feed callables:
 * getInfo fetches the first page, and getMoreItems fetches the one a Page points to.
 */
package free.tube.premium.videoder.fragments.library.history;

import free.tube.premium.videoder.util.FeedInfoCallable;
import free.tube.premium.videoder.util.FeedPageCallable;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * The account's watch history, built by FeedInfoCallable kind 5 and paged by FeedPageCallable kind 2.
 */
public final class HistoryInfo extends ListInfo<StreamInfoItem> {

    public HistoryInfo(int serviceId, ListLinkHandler listUrlIdHandler, String name) {
        super(serviceId, listUrlIdHandler, name);
    }

    public static HistoryInfo getInfo(StreamingService service)
            throws IOException, ExtractionException {
        // call() runs right here in the calling thread, and its result is cast, so anything else
        // returned for kind 5 throws ClassCastException.
        return (HistoryInfo) new FeedInfoCallable(service.getServiceId(), 5).call();
    }

    public static InfoItemsPage<StreamInfoItem> getMoreItems(StreamingService service, Page page)
            throws IOException, ExtractionException {
        // The cast is unchecked, so a wrong item type only fails later, when an item is read as a
        // StreamInfoItem.
        return (InfoItemsPage<StreamInfoItem>) new FeedPageCallable(service.getServiceId(), page, 2).call();
    }
}
