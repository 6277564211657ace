// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeSearchExtractor.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.arr;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.body;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getJsonPostResponse;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getTextFromObject;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.obj;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.prepareDesktopJsonBuilder;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;

import java.io.IOException;
import java.util.List;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.MultiInfoItemsCollector;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.search.SearchExtractor;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeSearchQueryHandlerFactory;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Search results. First page: POST youtubei/v1/search with {@code {"context", "query": q}} plus
 * {@code "params"} for a content filter ("EgIQAQ==" videos, "EgIQAg==" channels, "EgIQAw=="
 * playlists); reads
 * {@code contents.twoColumnSearchResultsRenderer.primaryContents.sectionListRenderer.contents[]}:
 * each {@code itemSectionRenderer.contents[]} entry is an item (see YoutubeItems), a
 * {@code didYouMeanRenderer.correctedQuery} (text; suggestion) or a
 * {@code showingResultsForRenderer.correctedQuery} (text; suggestion, corrected search); a
 * {@code continuationItemRenderer} there gives the next page's token.
 * Next pages: POST youtubei/v1/search with {@code {"context", "continuation": token}}; reads
 * {@code onResponseReceivedCommands[0].appendContinuationItemsAction.continuationItems[]} the same way.
 */
public class YoutubeSearchExtractor extends SearchExtractor {
    private JsonObject initialData;

    public YoutubeSearchExtractor(final StreamingService service, final SearchQueryHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(final Downloader downloader) throws IOException, ExtractionException {
        final JsonBuilder<JsonObject> builder = prepareDesktopJsonBuilder(getExtractorLocalization(),
                getExtractorContentCountry()).value("query", getSearchString());
        final List<String> filters = getLinkHandler().getContentFilters();
        final String params = Utils.decodeUrlUtf8(YoutubeSearchQueryHandlerFactory
                .getSearchParameter(filters.isEmpty() ? null : filters.get(0)));
        if (!params.isEmpty()) {
            builder.value("params", params);
        }
        initialData = getJsonPostResponse("search", body(builder), getExtractorLocalization());
    }

    private JsonArray sections() {
        return arr(initialData,
                "contents.twoColumnSearchResultsRenderer.primaryContents.sectionListRenderer.contents");
    }

    private JsonObject firstOf(final String key) {
        for (final Object section : sections()) {
            for (final Object item : arr(section, "itemSectionRenderer.contents")) {
                if (item instanceof JsonObject && ((JsonObject) item).has(key)) {
                    return ((JsonObject) item).getObject(key);
                }
            }
        }
        return null;
    }

    @Override
    public String getSearchSuggestion() {
        final JsonObject corrected = firstOf("showingResultsForRenderer");
        if (corrected != null) {
            return getTextFromObject(obj(corrected, "correctedQuery"));
        }
        final JsonObject didYouMean = firstOf("didYouMeanRenderer");
        return didYouMean == null ? "" : getTextFromObject(obj(didYouMean, "correctedQuery"));
    }

    @Override
    public boolean isCorrectedSearch() {
        return firstOf("showingResultsForRenderer") != null;
    }

    @Override
    public InfoItemsPage<InfoItem> getInitialPage() throws IOException, ExtractionException {
        assertPageFetched();
        final MultiInfoItemsCollector collector = new MultiInfoItemsCollector(getServiceId());
        final String token = YoutubeItems.collect(collector, sections(), getTimeAgoParser());
        return new InfoItemsPage<>(collector, nextPage(token));
    }

    @Override
    public InfoItemsPage<InfoItem> getPage(final Page page) throws IOException, ExtractionException {
        if (page == null || Utils.isNullOrEmpty(page.getId())) {
            throw new IllegalArgumentException("Page doesn't contain a continuation token");
        }
        final JsonObject response = getJsonPostResponse("search", page.getBody(),
                getExtractorLocalization());
        final MultiInfoItemsCollector collector = new MultiInfoItemsCollector(getServiceId());
        final String token = YoutubeItems.collect(collector, arr(response,
                "onResponseReceivedCommands.0.appendContinuationItemsAction.continuationItems"), getTimeAgoParser());
        return new InfoItemsPage<>(collector, nextPage(token));
    }

    private Page nextPage(final String token) {
        if (Utils.isNullOrEmpty(token)) {
            return null;
        }
        return new Page(YoutubeParsingHelper.YOUTUBEI_V1_URL + "search?"
                + YoutubeParsingHelper.DISABLE_PRETTY_PRINT_PARAMETER, token,
                body(prepareDesktopJsonBuilder(getExtractorLocalization(), getExtractorContentCountry())
                        .value("continuation", token)));
    }
}
