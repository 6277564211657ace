/*
 * Runs a search for a query on one service and returns its SearchInfo. The service's query handler
 * factory builds the handler from the query, the language value and the filter list.
 * ExtractorHelper.searchFor wraps this callable in a Single.
 */
package free.tube.premium.videoder.util;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.search.SearchInfo;

public final class SearchInfoCallable implements Callable {


    private final int serviceId;
    private final String query;
    private final List filters;
    /**
     * Holds the sortFilter that ExtractorHelper.searchFor passes in; fromQuery receives it as its
     * second argument.
     */
    private final String language;

    public SearchInfoCallable(String query, List filters, int serviceId, String language) {
        this.serviceId = serviceId;
        this.query = query;
        this.filters = filters;
        this.language = language;
    }

    @Override
    public final Object call() throws IOException, ExtractionException {
        InfoCache cache = ExtractorHelper.cache;
        int serviceId = this.serviceId;
        return SearchInfo.getInfo(NewPipe.getService(serviceId), NewPipe.getService(serviceId).getSearchQHFactory().fromQuery(this.query, this.language, this.filters));
    }
}
