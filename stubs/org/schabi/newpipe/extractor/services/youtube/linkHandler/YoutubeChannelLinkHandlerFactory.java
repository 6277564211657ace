// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeChannelLinkHandlerFactory.
package org.schabi.newpipe.extractor.services.youtube.linkHandler;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

/**
 * Channel URLs: /channel/UC…, /@handle, /c/name, /user/name (an optional tab path after them is
 * dropped). The id is that path, e.g. "channel/UCxyz" or "@handle".
 */
public final class YoutubeChannelLinkHandlerFactory extends ListLinkHandlerFactory {
    private static final YoutubeChannelLinkHandlerFactory INSTANCE = new YoutubeChannelLinkHandlerFactory();
    /**
     * Only youtube.com with no subdomain, www or m matches here; the library's factory also
     * accepts other hosts, such as Invidious instances.
     */
    private static final Pattern ID = Pattern.compile(
            "^https?://(?:(?:www|m)\\.)?youtube\\.com/((?:channel|c|user)/[^/?#&]+|@[^/?#&]+)(?:[/?#].*)?$");

    public static YoutubeChannelLinkHandlerFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public String getUrl(final String id, final String sortFilter, final List<String> contentFilters) {
        return "https://www.youtube.com/" + id;
    }

    @Override
    public String getId(final String url) throws ParsingException {
        final Matcher m = ID.matcher(url == null ? "" : url.trim());
        if (!m.matches()) {
            throw new ParsingException("Not a YouTube channel url: " + url);
        }
        return m.group(1);
    }

    @Override
    public boolean onAcceptUrl(final String url) {
        return url != null && ID.matcher(url.trim()).matches();
    }
}
