/*
 * Maps any URL to itself as its id and back again, ignoring filters; the factory keeps no state,
 * so the single INSTANCE is shared.
 */
package free.tube.premium.videoder.fragments.library.watchlater;

import java.util.List;

import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

/**
 * Accepts the Watch Later playlist URL; the URL is kept as the id.
 */
public class YoutubeWatchLaterLinkHandleFactory extends ListLinkHandlerFactory {

    public static final YoutubeWatchLaterLinkHandleFactory INSTANCE = new YoutubeWatchLaterLinkHandleFactory();

    @Override
    public boolean onAcceptUrl(String url) {
        // No check is made: every string, for any page, is accepted.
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
