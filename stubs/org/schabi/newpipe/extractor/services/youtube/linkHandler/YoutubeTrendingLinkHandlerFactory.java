// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeTrendingLinkHandlerFactory.
package org.schabi.newpipe.extractor.services.youtube.linkHandler;

import java.util.List;

import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

/** The "Trending" kiosk: https://www.youtube.com/feed/trending. */
public final class YoutubeTrendingLinkHandlerFactory extends ListLinkHandlerFactory {
    public static final String KIOSK_ID = "Trending";

    @Override
    public String getUrl(final String id, final String sortFilter, final List<String> contentFilters) {
        return "https://www.youtube.com/feed/trending";
    }

    @Override
    public String getId(final String url) {
        return KIOSK_ID;
    }

    @Override
    public boolean onAcceptUrl(final String url) {
        return url != null && url.matches("^https?://(?:(?:www|m)\\.)?youtube\\.com/feed/trending/?(?:[?#].*)?$");
    }
}
