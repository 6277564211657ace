/*
 * Maps a feed URL to itself in both directions, so getId and getUrl round-trip any string
 * unchanged and ignore the sort and content filters.
 */
package free.tube.premium.videoder.fragments.subscription.feeds;

import java.util.List;

import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

/**
 * Accepts the subscription feed URL; the URL is kept as the id.
 */
public class YoutubeFeedsLinkHandleFactory extends ListLinkHandlerFactory {

    public static final YoutubeFeedsLinkHandleFactory INSTANCE = new YoutubeFeedsLinkHandleFactory();

    @Override
    public boolean onAcceptUrl(String url) {
        // Every URL is accepted, whatever its host or path.
        return true;
    }

    @Override
    public String getId(String url) {
        return url;
    }

    @Override
    public String getUrl(String id, String sortFilter, List<String> contentFilters) {
        return id;
    }
}
