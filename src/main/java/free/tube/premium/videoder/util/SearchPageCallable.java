/*
 * Fetches a later page of search results. It rebuilds the query handler the same way
 * SearchInfoCallable does, from the query, language value and filters, then creates a search
 * extractor and asks it for the stored Page. ExtractorHelper.getMoreSearchItems supplies the same
 * query, content filter and sort filter that searchFor takes.
 */
package free.tube.premium.videoder.util;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;

public final class SearchPageCallable implements Callable {

    private final int serviceId;
    private final String query;
    private final List filters;
    private final String language;
    private final Page page;

    /**
     * The parameter order differs from SearchInfoCallable: the service id comes first and the page
     * last.
     */
    public SearchPageCallable(int serviceId, String query, List filters, String language, Page page) {
        this.serviceId = serviceId;
        this.query = query;
        this.filters = filters;
        this.language = language;
        this.page = page;
    }

    @Override
    public final Object call() throws IOException, ExtractionException {
        InfoCache cache = ExtractorHelper.cache;
        int serviceId = this.serviceId;
        return NewPipe.getService(serviceId).getSearchExtractor(NewPipe.getService(serviceId).getSearchQHFactory().fromQuery(this.query, this.language, this.filters)).getPage(this.page);
    }
}
