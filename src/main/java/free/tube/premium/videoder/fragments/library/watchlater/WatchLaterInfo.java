package free.tube.premium.videoder.fragments.library.watchlater;

import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * The Watch Later list, built by FeedInfoCallable kind 4 and paged by FeedPageCallable kind 0.
 */
public final class WatchLaterInfo extends ListInfo<StreamInfoItem> {

    public WatchLaterInfo(int serviceId, ListLinkHandler listUrlIdHandler, String name) {
        super(serviceId, listUrlIdHandler, name);
    }
}
