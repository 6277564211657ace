package free.tube.premium.videoder.fragments.home;

import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * The home feed, built by FeedInfoCallable's default kind and paged by FeedPageCallable's.
 */
public final class HomeInfo extends ListInfo<StreamInfoItem> {

    public HomeInfo(int serviceId, ListLinkHandler listUrlIdHandler, String name) {
        super(serviceId, listUrlIdHandler, name);
    }
}
