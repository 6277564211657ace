/*
 * Treats any string as a history link and keeps it unchanged as the id, so getUrl(getId(u))
 * returns u.
 */
package free.tube.premium.videoder.fragments.library.history;

import java.util.List;

import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

/**
 * Accepts the watch history URL; the URL is kept as the id.
 */
public class YoutubeHistoryLinkHandleFactory extends ListLinkHandlerFactory {

    public static final YoutubeHistoryLinkHandleFactory INSTANCE = new YoutubeHistoryLinkHandleFactory();

    @Override
    public boolean onAcceptUrl(String url) {
        return true;
    }

    @Override
    public String getId(String url) {
        return url;
    }

    /**
     * The sort and content filters are ignored; the id comes back as is.
     */
    @Override
    public String getUrl(String id, String sortFilter, List<String> contentFilters) {
        return id;
    }
}
