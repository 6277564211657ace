// Stands in for the extractor library's org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory.
package org.schabi.newpipe.extractor.linkhandler;

import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

public abstract class SearchQueryHandlerFactory extends ListLinkHandlerFactory {
    @Override
    public String getId(final String url) throws ParsingException {
        return getSearchString(url);
    }

    public String getSearchString(final String url) throws ParsingException {
        return "";
    }

    @Override
    public boolean onAcceptUrl(final String url) {
        return false;
    }

    @Override
    public SearchQueryHandler fromQuery(final String query, final String sortFilter,
                                        final List<String> contentFilters) throws ParsingException {
        return new SearchQueryHandler(super.fromQuery(query, sortFilter, contentFilters));
    }

    public SearchQueryHandler fromQuery(final String query) throws ParsingException {
        return fromQuery(query, "", java.util.Collections.emptyList());
    }
}
