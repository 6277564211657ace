// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeTrendingExtractor.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.arr;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.body;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getJsonPostResponse;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.obj;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.prepareDesktopJsonBuilder;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.MultiInfoItemsCollector;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.kiosk.KioskExtractor;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * The "Trending" kiosk. First page: POST youtubei/v1/browse with
 * {@code {"context", "browseId": "FEtrending"}}, reading {@code header.feedTabbedHeaderRenderer.title}
 * (text; name, default "Trending") and the first tab whose {@code tabRenderer.selected} is true (else
 * tabs[0]): {@code contents.twoColumnBrowseResultsRenderer.tabs[].tabRenderer.content}, either
 * {@code sectionListRenderer.contents[]} (entries {@code itemSectionRenderer.contents[]} →
 * {@code shelfRenderer.content.expandedShelfContentsRenderer.items[].videoRenderer}, or
 * {@code continuationItemRenderer}) or {@code richGridRenderer.contents[]}
 * ({@code richItemRenderer.content.videoRenderer} or {@code continuationItemRenderer}).
 * Next pages: POST youtubei/v1/browse with {@code {"context", "continuation": token}}, reading
 * {@code onResponseReceivedActions[0].appendContinuationItemsAction.continuationItems[]} the same way.
 */
public class YoutubeTrendingExtractor extends KioskExtractor<StreamInfoItem> {
    private JsonObject initialData;

    public YoutubeTrendingExtractor(final StreamingService service, final ListLinkHandler linkHandler,
                                    final String kioskId) {
        super(service, linkHandler, kioskId);
    }

    @Override
    public void onFetchPage(final Downloader downloader) throws IOException, ExtractionException {
        initialData = getJsonPostResponse("browse", body(prepareDesktopJsonBuilder(
                getExtractorLocalization(), getExtractorContentCountry())
                .value("browseId", "FEtrending")), getExtractorLocalization());
    }

    @Override
    public String getName() {
        final String name = YoutubeParsingHelper.getTextFromObject(initialData == null ? null
                : obj(initialData, "header.feedTabbedHeaderRenderer.title"));
        // When the header title is missing or empty this stub falls back to "Trending", whereas
        // the library's extractor throws a ParsingException.
        return Utils.isNullOrEmpty(name) ? "Trending" : name;
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage() throws IOException, ExtractionException {
        assertPageFetched();
        final JsonArray tabs = arr(initialData, "contents.twoColumnBrowseResultsRenderer.tabs");
        JsonObject tab = obj(tabs, "0.tabRenderer");
        for (final Object o : tabs) {
            if (obj(o, "tabRenderer").getBoolean("selected")) {
                tab = obj(o, "tabRenderer");
                break;
            }
        }
        final JsonObject content = obj(tab, "content");
        return collect(content.has("richGridRenderer")
                ? arr(content, "richGridRenderer.contents")
                : arr(content, "sectionListRenderer.contents"));
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page) throws IOException, ExtractionException {
        if (page == null || page.getBody() == null) {
            throw new IllegalArgumentException("Page doesn't contain a continuation body");
        }
        final JsonObject response = getJsonPostResponse("browse", page.getBody(), getExtractorLocalization());
        return collect(arr(response,
                "onResponseReceivedActions.0.appendContinuationItemsAction.continuationItems"));
    }

    private InfoItemsPage<StreamInfoItem> collect(final JsonArray items) {
        final MultiInfoItemsCollector collector = new MultiInfoItemsCollector(getServiceId());
        final String token = YoutubeItems.collect(collector, items, getTimeAgoParser());
        return streamsPage(collector, token == null ? null
                : new Page(YoutubeParsingHelper.YOUTUBEI_V1_URL + "browse?"
                        + YoutubeParsingHelper.DISABLE_PRETTY_PRINT_PARAMETER, token,
                        body(prepareDesktopJsonBuilder(getExtractorLocalization(),
                                getExtractorContentCountry()).value("continuation", token))));
    }

    /** The stream items of a mixed collector, with its errors. */
    static InfoItemsPage<StreamInfoItem> streamsPage(final MultiInfoItemsCollector collector,
                                                     final Page nextPage) {
        final List<StreamInfoItem> streams = new ArrayList<>();
        for (final InfoItem item : collector.getItems()) {
            if (item instanceof StreamInfoItem) {
                streams.add((StreamInfoItem) item);
            }
        }
        return new InfoItemsPage<>(streams, nextPage, collector.getErrors());
    }
}
