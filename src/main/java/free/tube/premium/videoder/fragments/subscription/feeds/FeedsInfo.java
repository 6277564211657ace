/*
 * Builds the subscriptions feed result in one call. It creates a FeedsExtractor for the fixed
 * subscriptions URL, fetches the first browse reply, and reads its title. It then attaches the
 * first page of videos and the link to the next page.
 */
package free.tube.premium.videoder.fragments.subscription.feeds;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.utils.ExtractorHelper;

public final class FeedsInfo extends ListInfo<StreamInfoItem> {

    public FeedsInfo(int serviceId, ListLinkHandler listUrlIdHandler, String name) {
        super(serviceId, listUrlIdHandler, name);
    }

    public static FeedsInfo getInfo(StreamingService service) throws IOException, ExtractionException {
        FeedsExtractor extractor = new FeedsExtractor(service,
                YoutubeFeedsLinkHandleFactory.INSTANCE.fromUrl("https://www.youtube.com/feed/subscriptions/"));
        // Must come before getName and the items page, since both read the browse reply this fetch
        // stores.
        extractor.fetchPage();

        FeedsInfo info = new FeedsInfo(extractor.getServiceId(),
                (ListLinkHandler) extractor.getLinkHandler(), extractor.getName());

        // Errors from reading the first page are recorded on info instead of thrown, so a feed
        // with a readable title still returns, possibly with no items.
        ListExtractor.InfoItemsPage<StreamInfoItem> itemsPage = ExtractorHelper.getItemsPageOrLogError(info,
                extractor);
        info.setRelatedItems(itemsPage.getItems());
        info.setNextPage(itemsPage.getNextPage());

        return info;
    }
}
