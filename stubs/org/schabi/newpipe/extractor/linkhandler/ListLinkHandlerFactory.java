// Stands in for the extractor library's org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory.
package org.schabi.newpipe.extractor.linkhandler;

import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

/** A LinkHandlerFactory whose URLs may carry a sort filter and content filters. */
public abstract class ListLinkHandlerFactory extends LinkHandlerFactory {
    public abstract String getUrl(String id, String sortFilter, List<String> contentFilters)
            throws ParsingException;

    @Override
    public String getUrl(final String id) throws ParsingException {
        return getUrl(id, "", Collections.emptyList());
    }

    @Override
    public ListLinkHandler fromUrl(final String url) throws ParsingException {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("url may not be null or empty");
        }
        if (!acceptUrl(url)) {
            throw new ParsingException("URL not accepted: " + url);
        }
        final String id = getId(url);
        return new ListLinkHandler(url, getUrl(id), id, Collections.emptyList(), "");
    }

    @Override
    public ListLinkHandler fromId(final String id) throws ParsingException {
        return new ListLinkHandler(getUrl(id), getUrl(id), id, Collections.emptyList(), "");
    }

    public ListLinkHandler fromQuery(final String id, final String sortFilter,
                                     final List<String> contentFilters) throws ParsingException {
        final String url = getUrl(id, sortFilter, contentFilters);
        return new ListLinkHandler(url, url, id, contentFilters, sortFilter);
    }

    public String[] getAvailableContentFilter() {
        return new String[0];
    }

    public String[] getAvailableSortFilter() {
        return new String[0];
    }
}
