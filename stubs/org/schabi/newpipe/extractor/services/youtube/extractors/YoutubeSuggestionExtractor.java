// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeSuggestionExtractor.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import com.grack.nanojson.JsonArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.suggestion.SuggestionExtractor;
import org.schabi.newpipe.extractor.utils.JsonUtils;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Search suggestions: GET
 * {@code https://suggestqueries-clients6.youtube.com/complete/search?client=youtube&ds=yt&xhr=t&hl=HL&gl=GL&q=QUERY}.
 * The answer is a JSON array {@code [query, [[suggestion, 0, ...], ...], {...}]}; a suggestion
 * entry may also be a plain string.
 */
public class YoutubeSuggestionExtractor extends SuggestionExtractor {
    public YoutubeSuggestionExtractor(final StreamingService service) {
        super(service);
    }

    @Override
    public List<String> suggestionList(final String query) throws IOException, ExtractionException {
        final Localization localization = getService().getLocalization();
        final String url = "https://suggestqueries-clients6.youtube.com/complete/search"
                + "?client=youtube&ds=yt&xhr=t"
                + "&hl=" + Utils.encodeUrlUtf8(localization.getLocalizationCode())
                + "&gl=" + Utils.encodeUrlUtf8(getService().getContentCountry().getCountryCode())
                + "&q=" + Utils.encodeUrlUtf8(query);
        final Response response = NewPipe.getDownloader().get(url, localization);
        if (response.responseCode() != 200) {
            throw new ParsingException("Suggestions failed with HTTP " + response.responseCode());
        }
        final Object collection = JsonUtils.toJsonArray(response.responseBody()).get(1);
        final List<String> suggestions = new ArrayList<>();
        for (final Object entry : collection instanceof JsonArray ? (JsonArray) collection : new JsonArray()) {
            if (entry instanceof String) {
                suggestions.add((String) entry);
            } else if (entry instanceof JsonArray && ((JsonArray) entry).isString(0)) {
                suggestions.add(((JsonArray) entry).getString(0));
            }
        }
        return suggestions;
    }
}
