/*
 * Fetches the Shorts tab of a YouTube channel and parses it page by page for the NewPipe extractor
 * framework. onFetchPage must run first: it posts a browse request built from the channel id and
 * stores the JSON reply in browseResponse, which getInitialPage and getName then read.
 * getInitialPage finds the first tab holding a non-empty rich grid, passes its contents to
 * collectStreamsFrom, and turns the continuation item that call returns into the next Page through
 * getNextPageFrom. getPage posts a stored Page body and repeats the same collect-then-paginate
 * steps, so paging stops once a response carries no continuation item.
 */
package free.tube.premium.videoder.fragments.channel.shorts;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import free.tube.premium.videoder.retrofit.ExtractorUtils;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.Constants;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.Utils;

public class ChannelShortsExtractor extends ListExtractor<StreamInfoItem> {

    /**
     * Set only by onFetchPage; getInitialPage and getName both read it, so they rely on that call
     * having run.
     */
    public JsonObject browseResponse;

    public ChannelShortsExtractor(final StreamingService service, final LinkHandler linkHandler) {
        super(service, linkHandler);
    }

    /**
     * Resets the collector, then walks the items in order. Each richItemRenderer's
     * shortsLockupViewModel becomes one committed stream item, and a continuationItemRenderer is
     * kept aside. If several continuation items appear, the last one wins. With none, or with an
     * empty array, null is returned, which getNextPageFrom reads as the end of paging.
     */
    public static JsonObject collectStreamsFrom(final StreamInfoItemsCollector collector,
                                                final JsonArray videoTabContents) {
        collector.reset();

        JsonObject continuation = null;
        for (final Object content : videoTabContents) {
            final JsonObject videoTabContent = (JsonObject) content;
            if (videoTabContent.has("richItemRenderer")) {
                final JsonObject item = videoTabContent.getObject("richItemRenderer")
                        .getObject("content").getObject("shortsLockupViewModel");
                collector.commit(new YouTubeShortInfoItemExtractor(item));
            } else if (videoTabContent.has("continuationItemRenderer")) {
                continuation = videoTabContent.getObject("continuationItemRenderer");
            }
        }

        return continuation;
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage() throws IOException, ExtractionException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);

        // Takes the first tab whose content has a richGridRenderer with a non-empty contents
        // array. Non-object entries and tabs without content are skipped, and if no tab qualifies
        // a ParsingException is thrown.
        final JsonObject tabRenderer = browseResponse
                .getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer")
                .getArray("tabs")
                .stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(tab -> tab.getObject("tabRenderer"))
                .filter(tab -> tab.has("content"))
                .filter(tab -> !Utils.isNullOrEmpty(tab.getObject("content").getObject("richGridRenderer")))
                .filter(tab -> !Utils.isNullOrEmpty(tab.getObject("content").getObject("richGridRenderer")
                        .getArray("contents")))
                .findFirst()
                .orElseThrow(() -> new ParsingException("uploads tab unavailable?"));

        final JsonObject continuationObject = tabRenderer.getObject("content");
        final Page nextPage;
        if (continuationObject != null) {
            final JsonArray videoTabContents = continuationObject
                    .getObject("richGridRenderer")
                    .getArray("contents");
            nextPage = getNextPageFrom(collectStreamsFrom(collector, videoTabContents));
        } else {
            nextPage = null;
        }

        return new InfoItemsPage<>(collector, nextPage);
    }

    /**
     * Tries three header layouts in a fixed order, reading title from the first two and pageTitle
     * from the third. A header with none of them, or with empty text, ends in a ParsingException
     * rather than an empty name.
     */
    @Override
    public String getName() throws ParsingException {
        String name = null;
        final JsonObject header = browseResponse.getObject("header");
        if (header.has("feedTabbedHeaderRenderer")) {
            name = YoutubeParsingHelper.getTextAtKey(header.getObject("feedTabbedHeaderRenderer"), "title");
        } else if (header.has("c4TabbedHeaderRenderer")) {
            name = YoutubeParsingHelper.getTextAtKey(header.getObject("c4TabbedHeaderRenderer"), "title");
        } else if (header.has("pageHeaderRenderer")) {
            name = YoutubeParsingHelper.getTextAtKey(header.getObject("pageHeaderRenderer"), "pageTitle");
        }

        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get shorts title");
        }
        return name;
    }

    /**
     * A null or empty continuation yields null, meaning there is no further page. Otherwise the
     * token goes into a desktop-client JSON body built with the service's localization and content
     * country, and the API key is appended to the browse URL of the returned POST Page.
     */
    public Page getNextPageFrom(final JsonObject continuation) throws IOException, ExtractionException {
        if (Utils.isNullOrEmpty(continuation)) {
            return null;
        }

        final String token = continuation.getObject("continuationEndpoint")
                .getObject("continuationCommand")
                .getString("token");

        final JsonBuilder<JsonObject> json = ExtractorUtils.prepareDesktopJsonBuilder(
                service.getLocalization(), service.getContentCountry());
        json.value("continuation", token);

        final byte[] body = JsonWriter.string(json.done()).getBytes(StandardCharsets.UTF_8);
        return new Page("https://www.youtube.com/youtubei/v1/browse?key=" + ExtractorUtils.getKey()
                + "&prettyPrint=false", body);
    }

    /**
     * Posts the body stored in the Page to browse. The items sit under the first
     * onResponseReceivedActions entry's appendContinuationItemsAction, and their continuation
     * item, if any, becomes the following page.
     */
    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page) throws IOException, ExtractionException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);

        final byte[] body = page.getBody();
        final JsonObject ajaxJson =
                YoutubeParsingHelper.getJsonPostResponse("browse", body, service.getLocalization());
        final JsonArray continuationItems = ajaxJson
                .getArray("onResponseReceivedActions")
                .getObject(0)
                .getObject("appendContinuationItemsAction")
                .getArray("continuationItems");

        final JsonObject continuation = collectStreamsFrom(collector, continuationItems);
        return new InfoItemsPage<>(collector, getNextPageFrom(continuation));
    }

    /**
     * Resolves the channel id from the original URL and posts it with a fixed params value to
     * browse. The reply replaces browseResponse, so a later call changes what getInitialPage and
     * getName see.
     */
    @Override
    public void onFetchPage(final Downloader downloader)
            throws IOException, ExtractionException {
        final JsonBuilder<JsonObject> builder =
                ExtractorUtils.prepareDesktopJsonBuilder(service.getLocalization(), service.getContentCountry());
        builder.value("browseId", AppUtils.getChannelId(linkHandler.getOriginalUrl()));
        builder.value("params", "EgZzaG9ydHPyBgUKA5oBAA%3D%3D");

        final byte[] body = JsonWriter.string(builder.done()).getBytes(StandardCharsets.UTF_8);

        browseResponse =
                YoutubeParsingHelper.getJsonPostResponse("browse", body, service.getLocalization());
    }

}
