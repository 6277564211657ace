// Stands in for the extractor library's org.schabi.newpipe.extractor.suggestion.SuggestionExtractor.
package org.schabi.newpipe.extractor.suggestion;

import java.io.IOException;
import java.util.List;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;

/**
 * Unlike the library's class, this stub keeps no forced localization or content country.
 */
public abstract class SuggestionExtractor {
    private final StreamingService service;

    public SuggestionExtractor(final StreamingService service) {
        this.service = service;
    }

    public abstract List<String> suggestionList(String query) throws IOException, ExtractionException;

    public int getServiceId() {
        return service.getServiceId();
    }

    public StreamingService getService() {
        return service;
    }
}
