// Stands in for the extractor library's org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler.
package org.schabi.newpipe.extractor.linkhandler;

import java.util.List;

public class SearchQueryHandler extends ListLinkHandler {
    public SearchQueryHandler(final String originalUrl, final String url,
                              final String searchString, final List<String> contentFilters,
                              final String sortFilter) {
        super(originalUrl, url, searchString, contentFilters, sortFilter);
    }

    public SearchQueryHandler(final ListLinkHandler handler) {
        super(handler);
    }

    /** The query text; the handler's id holds it. */
    public String getSearchString() {
        return getId();
    }
}
