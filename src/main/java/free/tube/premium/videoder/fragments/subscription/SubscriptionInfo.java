/*
 * Fetches the subscribed channel list in two independent calls. getInfo returns the first result
 * as SubscriptionInfo from FeedInfoCallable. getMoreItems builds a fresh extractor on the fixed
 * subscriptions feed URL for each further page. The two calls share no state, so the Page passed
 * to getMoreItems must come from an earlier result.
 */
package free.tube.premium.videoder.fragments.subscription;

import free.tube.premium.videoder.util.FeedInfoCallable;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.channel.ChannelInfoItem;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;

/**
 * The subscribed channels, built by FeedInfoCallable kind 3; later pages come from the same
 * SubscriptionExtractor.
 */
public final class SubscriptionInfo extends ListInfo<ChannelInfoItem> {

    public SubscriptionInfo(int serviceId, ListLinkHandler listUrlIdHandler, String name) {
        super(serviceId, listUrlIdHandler, name);
    }

    public static SubscriptionInfo getInfo(int serviceId) throws IOException, ExtractionException {
        // The cast expects the callable to return a SubscriptionInfo; any other result type throws
        // ClassCastException.
        return (SubscriptionInfo) new FeedInfoCallable(serviceId, 3).call();
    }

    public static InfoItemsPage<ChannelInfoItem> getMoreItems(int serviceId, Page page)
            throws IOException, ExtractionException {
        // The link handler factory accepts any URL and keeps it as the id, so the feed URL reaches
        // the extractor unchanged.
        return new SubscriptionExtractor(NewPipe.getService(serviceId),
                YoutubeSubscriptionLinkHandleFactory.INSTANCE.fromUrl("https://www.youtube.com/feed/subscriptions/"))
                .getPage(page);
    }
}
