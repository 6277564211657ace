/*
 * Loads the home feed from the YouTube browse endpoint and turns it into pages of stream items.
 * The extractor must be fetched first: `onFetchPage` posts the first request and stores the reply
 * in `browseResponse`, which `getInitialPage` then reads. `getInitialPage` walks the items with
 * `collectStreamsFrom` and turns the trailing continuation into the next `Page` with
 * `getNextPageFrom`. Each later `getPage` posts that page's body, parses the appended items and
 * builds the following page the same way. `visitorData` is shared with the global value held by
 * `ExtractorUtils`, so one session identifier carries across the requests.
 */
package free.tube.premium.videoder.fragments.home;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import free.tube.premium.videoder.App;
import free.tube.premium.videoder.retrofit.ExtractorUtils;
import free.tube.premium.videoder.util.Constants;

import io.nortaria.vanced.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import lombok.SneakyThrows;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemLockupExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.Utils;

public class HomePageExtractor extends ListExtractor<StreamInfoItem> {
    /**
     * Fixed to the empty string by the constructor. A non-empty value would switch the first
     * request and its parsing to the reload-continuation form.
     */
    public final String token;
    /**
     * Null until `onFetchPage` runs, so `getInitialPage` before a fetch fails.
     */
    public JsonObject browseResponse;
    public String visitorData;

    public HomePageExtractor(final StreamingService service, final ListLinkHandler listUrlIdHandler) {
        super(service, listUrlIdHandler);
        this.token = "";
        // Starts from the globally stored visitor data, so a new extractor continues the earlier
        // session.
        this.visitorData = ExtractorUtils.getVisitorData();
    }

    /**
     * Resets the collector first, so it only holds this array's items. Only the kinds of entries
     * checked below are collected, and other entries are skipped. Returns the last continuation
     * entry seen, or null if there is none. For example, [rich video item, rich lockup of a
     * non-video type, continuation] commits one item and returns the continuation object.
     */
    public static JsonObject collectStreamsFrom(final StreamInfoItemsCollector collector,
                                                 final JsonArray videos,
                                                 final TimeAgoParser timeAgoParser) {
        collector.reset();

        JsonObject continuation = null;
        for (final Object video : videos) {
            final JsonObject videoObject = (JsonObject) video;
            if (videoObject.has("gridVideoRenderer")) {
                collector.commit(new YoutubeStreamInfoItemExtractor(
                        videoObject.getObject("gridVideoRenderer"), timeAgoParser));
            } else if (videoObject.has("richItemRenderer")) {
                final JsonObject videoItem = videoObject.getObject("richItemRenderer").getObject("content");
                if (videoItem.has("compactVideoRenderer")) {
                    collector.commit(new YoutubeStreamInfoItemExtractor(
                            videoItem.getObject("compactVideoRenderer"), timeAgoParser));
                } else if (videoItem.has("lockupViewModel")) {
                    final JsonObject lockupViewModel = videoItem.getObject("lockupViewModel");
                    // Lockups can describe other content types, and only those marked as video
                    // become stream items.
                    final String contentType = lockupViewModel.getString("contentType", null);
                    if ("LOCKUP_CONTENT_TYPE_VIDEO".equals(contentType)) {
                        collector.commit(new YoutubeStreamInfoItemLockupExtractor(lockupViewModel , timeAgoParser));
                    }
                } else if (videoItem.has("videoRenderer")) {
                    collector.commit(new YoutubeStreamInfoItemExtractor(
                            videoItem.getObject("videoRenderer"), timeAgoParser));
                }
            } else if (videoObject.has("continuationItemRenderer")) {
                continuation = videoObject.getObject("continuationItemRenderer");
            }
        }

        return continuation;
    }

    @Override
    public final String getName() {
        return App.applicationContext.getString(R.string.home);
    }

    @SneakyThrows
    public final Page getNextPageFrom(final JsonObject continuation, final String visitorData) {
        // A null or empty continuation yields a null page, which marks the end of the feed.
        if (Utils.isNullOrEmpty(continuation)) {
            return null;
        }

        // The token sits under `continuationEndpoint.continuationCommand`. It is sent as
        // `continuation` in a desktop-context JSON body that is UTF-8 encoded and posted to the
        // browse URL with the key from `ExtractorUtils`.
        final String token = continuation.getObject("continuationEndpoint")
                .getObject("continuationCommand").getString("token", null);
        final var localization = this.service.getLocalization();
        final var contentCountry = this.service.getContentCountry();
        final JsonBuilder<JsonObject> builder =
                ExtractorUtils.prepareDesktopJsonBuilder(localization, contentCountry, visitorData);
        builder.value("continuation", token);

        final byte[] body = JsonWriter.string(builder.done())
                .getBytes(StandardCharsets.UTF_8);
        return new Page("https://www.youtube.com/youtubei/v1/browse?key=" + ExtractorUtils.getKey()
                + "&prettyPrint=false", body);
    }

    @Override
    public final InfoItemsPage<StreamInfoItem> getInitialPage() {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        final TimeAgoParser timeAgoParser = getTimeAgoParser();
        JsonObject continuation = null;
        // Only a non-null `visitorData` in `responseContext` replaces the current value.
        if(browseResponse.getObject("responseContext").has("visitorData") && browseResponse.getObject("responseContext").getString("visitorData", null)!=null) {
            visitorData =  browseResponse.getObject("responseContext").getString("visitorData", null);
        }

        // Stores the visitorData in use globally, keeping the earlier value when the response has
        // none, before the next page is built.
        ExtractorUtils.setVisitorData(visitorData);

        // With a token, the items come from the first action's `reloadContinuationItemsCommand`.
        // Without one, they come from the selected tab's rich grid.
        if(this.token!=null && !this.token.isEmpty()) {
            JsonArray responce = browseResponse.getArray("onResponseReceivedActions").getObject(0).getObject("reloadContinuationItemsCommand").getArray("continuationItems");
            continuation = collectStreamsFrom(collector, responce, timeAgoParser);
        } else {
            // Takes the first tab whose `tabRenderer` is marked selected and has content, and
            // throws a bare `RuntimeException` if no tab qualifies.
            JsonObject tab = browseResponse.getObject("contents").getObject("twoColumnBrowseResultsRenderer")
                    .getArray("tabs").stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .map(tabRenderer -> tabRenderer.getObject("tabRenderer"))
                    .filter(tabRenderer -> tabRenderer.getBoolean("selected"))
                    .filter(tabRenderer -> tabRenderer.has("content"))
                    .findFirst().orElseThrow(throwSupplier);

            JsonObject webPageTab = tab.getObject("content");

            if (webPageTab != null) {
                continuation = collectStreamsFrom(collector, webPageTab.getObject("richGridRenderer").getArray("contents"), timeAgoParser);
            }

        }

        // The next page is built with the visitor data just stored globally, which matches the
        // field at this point.
        return new InfoItemsPage<>(collector, getNextPageFrom(continuation, ExtractorUtils.getVisitorData()));
    }

    private static final Supplier<RuntimeException> throwSupplier = () -> new RuntimeException();

    @Override
    public final InfoItemsPage<StreamInfoItem> getPage(final Page page) throws IOException, ExtractionException {
        // Each call uses a fresh collector, so a page holds only its own items.
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        JsonObject continuation;

        final TimeAgoParser timeAgoParser = getTimeAgoParser();

        // Posts the body carried by the page, which is the one built by `getNextPageFrom`.
        final JsonObject ajaxJson =
                ExtractorUtils.getJsonPostResponse("browse", page.getBody(), this.service.getLocalization());

        // Continuation replies put their items under the first action's
        // `appendContinuationItemsAction`, unlike the first reply.
        final JsonArray videos =
                ajaxJson.getArray("onResponseReceivedActions").getObject(0)
                        .getObject("appendContinuationItemsAction")
                        .getArray("continuationItems");
        continuation = collectStreamsFrom(collector, videos, timeAgoParser);

        // Uses the field's visitor data for the following page.
        return new InfoItemsPage<>(collector, getNextPageFrom(continuation, visitorData));
    }

    @SneakyThrows
    @Override
    public final void onFetchPage(final Downloader downloader) {
        byte[] body;
        final var localization = this.service.getLocalization();
        final var contentCountry = this.service.getContentCountry();
        // A non-empty token builds the body through `customJsonBuilder`. Otherwise the desktop
        // context is sent with a fixed `browseId` for the home feed.
        if(this.token!=null && !this.token.isEmpty()) {
            final JsonBuilder<JsonObject> builder = ExtractorUtils.customJsonBuilder(localization, contentCountry, this.token, visitorData);
            body = JsonWriter.string(builder.done()).getBytes(StandardCharsets.UTF_8);
        } else {
            final JsonBuilder<JsonObject> builder = ExtractorUtils.prepareDesktopJsonBuilder(localization, contentCountry, visitorData);
            builder.value("browseId", "FEwhat_to_watch");
            body = JsonWriter.string(builder.done()).getBytes(StandardCharsets.UTF_8);
        }

        // The reply is only stored here. Parsing waits for `getInitialPage`.
        browseResponse = ExtractorUtils.getJsonPostResponse2("browse", body, localization);
    }
}
