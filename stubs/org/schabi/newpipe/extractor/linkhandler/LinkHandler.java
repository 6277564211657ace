// Stands in for the extractor library's org.schabi.newpipe.extractor.linkhandler.LinkHandler.
package org.schabi.newpipe.extractor.linkhandler;

import java.io.Serializable;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

public class LinkHandler implements Serializable {
    protected final String originalUrl;
    protected final String url;
    protected final String id;

    public LinkHandler(final String originalUrl, final String url, final String id) {
        this.originalUrl = originalUrl;
        this.url = url;
        this.id = id;
    }

    public LinkHandler(final LinkHandler handler) {
        this(handler.originalUrl, handler.url, handler.id);
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    /** Scheme and host of the url, e.g. "https://www.youtube.com". */
    public String getBaseUrl() throws ParsingException {
        // This stub accepts only http and https urls. The library builds the base from
        // java.net.URL as protocol plus authority, and it does not throw for other schemes.
        final java.util.regex.Matcher m =
                java.util.regex.Pattern.compile("^(https?://[^/?#]+)").matcher(url == null ? "" : url);
        if (!m.find()) {
            throw new ParsingException("Malformed url: " + url);
        }
        return m.group(1);
    }
}
