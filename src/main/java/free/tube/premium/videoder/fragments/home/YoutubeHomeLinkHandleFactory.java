package free.tube.premium.videoder.fragments.home;

import java.util.List;

import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

/**
 * Accepts the home feed URL and channel URLs (the channel tabs); the URL is kept as the id.
 */
public class YoutubeHomeLinkHandleFactory extends ListLinkHandlerFactory {

    public static final YoutubeHomeLinkHandleFactory INSTANCE = new YoutubeHomeLinkHandleFactory();

    @Override
    public boolean onAcceptUrl(String url) {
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
