package free.tube.premium.videoder.fragments.subscription;

import java.util.List;

import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

/**
 * Accepts the subscriptions feed URL and channel URLs (channel playlists and sub-channels); the URL
 * is kept as the id.
 */
public class YoutubeSubscriptionLinkHandleFactory extends ListLinkHandlerFactory {

    public static final YoutubeSubscriptionLinkHandleFactory INSTANCE = new YoutubeSubscriptionLinkHandleFactory();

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
