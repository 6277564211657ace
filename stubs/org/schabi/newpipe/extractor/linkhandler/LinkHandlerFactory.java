// Stands in for the extractor library's org.schabi.newpipe.extractor.linkhandler.LinkHandlerFactory.
package org.schabi.newpipe.extractor.linkhandler;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

/** Maps URLs to ids and back, and builds LinkHandlers from either. */
public abstract class LinkHandlerFactory {
    public abstract String getId(String url) throws ParsingException;

    public abstract String getUrl(String id) throws ParsingException;

    public abstract boolean onAcceptUrl(String url) throws ParsingException;

    public String getUrl(final String id, final String baseUrl) throws ParsingException {
        return getUrl(id);
    }

    public LinkHandler fromUrl(final String url) throws ParsingException {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("The url is null or empty");
        }
        if (!acceptUrl(url)) {
            throw new ParsingException("URL not accepted: " + url);
        }
        final String id = getId(url);
        return new LinkHandler(url, getUrl(id), id);
    }

    public LinkHandler fromId(final String id) throws ParsingException {
        if (id == null) {
            throw new IllegalArgumentException("id can not be null");
        }
        return new LinkHandler(getUrl(id), getUrl(id), id);
    }

    public boolean acceptUrl(final String url) throws ParsingException {
        return onAcceptUrl(url);
    }
}
