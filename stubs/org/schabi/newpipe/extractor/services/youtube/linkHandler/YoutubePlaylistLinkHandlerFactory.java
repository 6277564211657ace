// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubePlaylistLinkHandlerFactory.
package org.schabi.newpipe.extractor.services.youtube.linkHandler;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

/** Playlist URLs: any youtube.com URL with a list= parameter. */
public final class YoutubePlaylistLinkHandlerFactory extends ListLinkHandlerFactory {
    private static final YoutubePlaylistLinkHandlerFactory INSTANCE = new YoutubePlaylistLinkHandlerFactory();
    /**
     * Any path after youtube.com and a list id of any length match here. The library's factory
     * accepts only the /watch and /playlist paths, and only ids of at least ten such characters.
     */
    private static final Pattern ID = Pattern.compile(
            "^https?://(?:(?:www|m|music)\\.)?youtube\\.com/.*[?&]list=([a-zA-Z0-9_-]+).*$");

    public static YoutubePlaylistLinkHandlerFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public String getUrl(final String id, final String sortFilter, final List<String> contentFilters) {
        return "https://www.youtube.com/playlist?list=" + id;
    }

    @Override
    public String getId(final String url) throws ParsingException {
        final Matcher m = ID.matcher(url == null ? "" : url.trim());
        if (!m.matches()) {
            throw new ParsingException("Not a YouTube playlist url: " + url);
        }
        return m.group(1);
    }

    @Override
    public boolean onAcceptUrl(final String url) {
        return url != null && ID.matcher(url.trim()).matches();
    }
}
