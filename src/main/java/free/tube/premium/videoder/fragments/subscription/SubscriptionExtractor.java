/*
 * Fetches the FEchannels browse page and turns it into a single page of channel items. onFetchPage
 * posts the browse request and stores the parsed reply in browseResponse. getInitialPage and
 * getName only read that field, so they have to run after a fetch. getInitialPage walks from the
 * selected tab through sections and shelves down to each channel renderer, and getName takes the
 * title from whichever of three header shapes is present.
 */
package free.tube.premium.videoder.fragments.subscription;

import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import free.tube.premium.videoder.retrofit.ExtractorUtils;
import free.tube.premium.videoder.util.Constants;

import java.nio.charset.StandardCharsets;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.channel.ChannelInfoItem;
import org.schabi.newpipe.extractor.channel.ChannelInfoItemsCollector;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeChannelInfoItemExtractor;
import org.schabi.newpipe.extractor.utils.Utils;

public class SubscriptionExtractor extends ListExtractor<ChannelInfoItem> {

    /**
     * Null until onFetchPage succeeds; it holds the whole browse reply that both getInitialPage
     * and getName read.
     */
    public JsonObject browseResponse;

    public SubscriptionExtractor(final StreamingService service, final LinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public final InfoItemsPage getInitialPage() {
        // The collector is tagged with the YouTube service id, whatever service this extractor was
        // built with.
        final ChannelInfoItemsCollector collector = new ChannelInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);

        // The first tab that is both selected and has non-empty content wins. For tabs [A
        // unselected, B selected with {}, C selected with data], C is picked. If no tab qualifies,
        // a RuntimeException is thrown.
        JsonObject itemsPageTmp =
                browseResponse.getObject("contents")
                        .getObject("twoColumnBrowseResultsRenderer")
                        .getArray("tabs").stream()
                        .filter(JsonObject.class::isInstance)
                        .map(JsonObject.class::cast)
                        .map(ob -> ob.getObject("tabRenderer"))
                        .filter(tabRenderer -> tabRenderer.getBoolean("selected"))
                        .filter(tabRenderer -> !tabRenderer.getObject("content").isEmpty())
                        .findFirst()
                        .orElseThrow(() -> new RuntimeException("Could not find tab to display"))
                        .getObject("content");

        // Content of any other shape leaves the collector empty, so the page has no items.
        if (itemsPageTmp.has("sectionListRenderer")) {
            // The path runs from each section's itemSectionRenderer contents, through
            // shelfRenderer.content.expandedShelfContentsRenderer.items, down to each item's
            // channelRenderer. Entries that are not JSON objects are dropped at every level, and
            // the items are committed in page order.
            itemsPageTmp
                    .getObject("sectionListRenderer")
                    .getArray("contents")
                    .stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .flatMap(section -> section.getObject("itemSectionRenderer").getArray("contents").stream())
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .map(content -> content.getObject("shelfRenderer")
                            .getObject("content")
                            .getObject("expandedShelfContentsRenderer"))
                    .flatMap(shelf -> shelf.getArray("items").stream())
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .map(item -> new YoutubeChannelInfoItemExtractor(item.getObject("channelRenderer")))
                    .forEachOrdered(collector::commit);
        }
        // A null next page tells callers there is nothing more to load after this page.
        return new InfoItemsPage<ChannelInfoItem>(collector, null);
    }

    @Override
    public final String getName() throws ParsingException {
        final JsonObject header = browseResponse.getObject("header");

        String title = null;
        // The header shapes are tried in this order and the first one present supplies the title;
        // pageHeaderRenderer keeps its text under "pageTitle" instead of "title".
        if (header.has("feedTabbedHeaderRenderer")) {
            final JsonObject feedTabbedHeaderRenderer = header.getObject(
                    "feedTabbedHeaderRenderer");
            title = YoutubeParsingHelper.getTextAtKey(feedTabbedHeaderRenderer, "title");
        } else if (header.has("c4TabbedHeaderRenderer")) {
            final JsonObject c4TabbedHeaderRenderer = header.getObject("c4TabbedHeaderRenderer");
            title = YoutubeParsingHelper.getTextAtKey(c4TabbedHeaderRenderer, "title");
        } else if (header.has("pageHeaderRenderer")) {
            final JsonObject pageHeaderRenderer = header.getObject("pageHeaderRenderer");
            title = YoutubeParsingHelper.getTextAtKey(pageHeaderRenderer, "pageTitle");
        }

        // A title that is null or empty, including when no known header shape was found, ends in a
        // ParsingException.
        if (!Utils.isNullOrEmpty(title)) {
            return title;
        }

        throw new ParsingException("Could not get subscriptions title");
    }

    @Override
    public final InfoItemsPage getPage(final Page page) {
        // Only the initial page is supported
        throw null;
    }

    @Override
    public final void onFetchPage(final Downloader downloader) {
        try {
            final Localization localization = getService().getLocalization();

            // The request body is the desktop client JSON built for the service's localization and
            // content country, with browseId FEchannels added. It is sent as UTF-8 bytes to the
            // "browse" endpoint.
            final JsonBuilder<JsonObject> jsonBuilder =
                    ExtractorUtils.prepareDesktopJsonBuilder(localization, getService().getContentCountry());

            jsonBuilder.value("browseId", "FEchannels");
            byte[] body = JsonWriter.string(jsonBuilder.done()).getBytes(StandardCharsets.UTF_8);

            browseResponse = ExtractorUtils.getJsonPostResponse("browse", body, localization);
        } catch (final Throwable e) {
            // Any failure, checked or not, leaves this method unwrapped even though it declares no
            // exceptions. The `throw` on the result only satisfies Java's flow rules, because
            // sneakyThrow never returns.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the original exception without wrapping it or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased at run time, so no ClassCastException occurs and the very object
        // that was caught is thrown.
        throw (T) thrown;
    }
}
