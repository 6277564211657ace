// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeSearchQueryHandlerFactory.
package org.schabi.newpipe.extractor.services.youtube.linkHandler;

import java.util.List;

import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Search URLs (https://www.youtube.com/results?search_query=…). The first content filter picks
 * the kind of results: "videos", "channels", "playlists" or "all" (the default).
 */
public final class YoutubeSearchQueryHandlerFactory extends SearchQueryHandlerFactory {
    public static final String ALL = "all";
    public static final String VIDEOS = "videos";
    public static final String CHANNELS = "channels";
    public static final String PLAYLISTS = "playlists";

    private static final YoutubeSearchQueryHandlerFactory INSTANCE = new YoutubeSearchQueryHandlerFactory();

    public static YoutubeSearchQueryHandlerFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public String getUrl(final String query, final String sortFilter, final List<String> contentFilters) {
        String url = "https://www.youtube.com/results?search_query=" + Utils.encodeUrlUtf8(query);
        final String params = getSearchParameter(contentFilters == null || contentFilters.isEmpty()
                ? ALL : contentFilters.get(0));
        if (!params.isEmpty()) {
            url += "&sp=" + params;
        }
        return url;
    }

    /** The youtubei "params" of a content filter ("" for all results). */
    public static String getSearchParameter(final String contentFilter) {
        switch (contentFilter == null ? ALL : contentFilter) {
            case VIDEOS:
                return "EgIQAQ%3D%3D";
            case CHANNELS:
                return "EgIQAg%3D%3D";
            case PLAYLISTS:
                return "EgIQAw%3D%3D";
            default:
                return "";
        }
    }

    @Override
    public String[] getAvailableContentFilter() {
        // Only four filters are offered here; the library's factory also lists YouTube Music
        // filters.
        return new String[]{ALL, VIDEOS, CHANNELS, PLAYLISTS};
    }
}
