// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory.
package org.schabi.newpipe.extractor.services.youtube.linkHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandlerFactory;

/** Video URLs: watch?v=ID, youtu.be/ID, /shorts/ID, /embed/ID, /live/ID, /v/ID. */
public final class YoutubeStreamLinkHandlerFactory extends LinkHandlerFactory {
    public static final YoutubeStreamLinkHandlerFactory INSTANCE = new YoutubeStreamLinkHandlerFactory();
    /**
     * Only these youtube.com and youtu.be forms match; the library's factory also accepts other
     * hosts, such as youtube-nocookie.com and Invidious instances.
     */
    private static final Pattern ID = Pattern.compile(
            "^https?://(?:(?:www|m|music)\\.)?(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|shorts/|embed/|live/|v/)"
                    + "|youtu\\.be/)([a-zA-Z0-9_-]{11})(?:[?&#/].*)?$");

    private YoutubeStreamLinkHandlerFactory() {
    }

    public static YoutubeStreamLinkHandlerFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public String getUrl(final String id) {
        return "https://www.youtube.com/watch?v=" + id;
    }

    @Override
    public String getId(final String url) throws ParsingException {
        final Matcher m = ID.matcher(url == null ? "" : url.trim());
        if (!m.matches()) {
            throw new ParsingException("Not a YouTube video url: " + url);
        }
        return m.group(1);
    }

    @Override
    public boolean onAcceptUrl(final String url) {
        return url != null && ID.matcher(url.trim()).matches();
    }
}
