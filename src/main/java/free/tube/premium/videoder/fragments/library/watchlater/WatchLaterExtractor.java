/*
 * Loads the signed-in user's Watch Later playlist from the YouTube browse endpoint and turns it
 * into pages of stream items. onFetchPage posts the request and stores the raw reply in
 * browseResponse, which getInitialPage then walks to find the video list. collectStreamsFrom turns
 * each video entry into a stream item, and getNextPageFrom reads the continuation token at the end
 * of a list and turns it into a prepared request body. getPage sends that body and repeats the
 * same two steps, so paging goes on until a list no longer ends in a continuation entry.
 */
package free.tube.premium.videoder.fragments.library.watchlater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import free.tube.premium.videoder.App;
import free.tube.premium.videoder.retrofit.ExtractorUtils;

import io.nortaria.vanced.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.Utils;

public class WatchLaterExtractor extends ListExtractor<StreamInfoItem> {
    /**
     * Raw reply from the first browse request; set by onFetchPage and read by getInitialPage, so
     * getInitialPage depends on onFetchPage having run first.
     */
    public JsonObject browseResponse;

    public WatchLaterExtractor(final StreamingService service,
                               final LinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(@NonNull final Downloader downloader)
            throws IOException, ExtractionException {
        final Localization localization = getService().getLocalization();
        // The builder already carries the client context for the service's localization and
        // content country; only the playlist id is added here.
        final JsonBuilder builder = ExtractorUtils
                .prepareDesktopJsonBuilder(localization, getService().getContentCountry());
        // "VLWL" is the browse id of the Watch Later playlist
        builder.value("browseId", "VLWL");
        final byte[] json = JsonWriter.string(builder.done())
                .getBytes(StandardCharsets.UTF_8);
        browseResponse = ExtractorUtils.getJsonPostResponse("browse", json, localization);
    }


    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage() throws IOException, ExtractionException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(
                getService().getServiceId());

        // Walks the first tab's section list and keeps the first section whose first item holds a
        // playlistVideoListRenderer. Sections without one are skipped, and if none matches the
        // result is null.
        final JsonObject object = browseResponse.getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer")
                .getArray("tabs")
                .getObject(0)
                .getObject("tabRenderer")
                .getObject("content")
                .getObject("sectionListRenderer")
                .getArray("contents")
                .stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(c -> c.getObject("itemSectionRenderer").getArray("contents").getObject(0))
                .filter(c -> c.has("playlistVideoListRenderer"))
                .findFirst().orElse(null);
        if (object != null && object.has("playlistVideoListRenderer")) {
            final JsonArray contents = object
                    .getObject("playlistVideoListRenderer")
                    .getArray("contents");
            collectStreamsFrom(collector, contents);
            final Page page = getNextPageFrom(contents);
            return new InfoItemsPage<>(collector, page);
        }
        // With no video list found, the page is empty and has no next page, so no further loading
        // is offered.
        return new InfoItemsPage<>(collector, null);
    }

    public void collectStreamsFrom(final StreamInfoItemsCollector collector,
                                   final JsonArray videos) {
        // One parser is created per batch and shared by every item extractor built below, so
        // upload dates are read with the same localization.
        final TimeAgoParser timeAgoParser = getTimeAgoParser();

        // Entries that are not objects or lack a playlistVideoRenderer are skipped, which drops
        // the trailing continuation entry. forEachOrdered keeps the playlist order in the
        // collector.
        videos.stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .filter(video -> video.has("playlistVideoRenderer"))
                .map(video -> new YoutubeStreamInfoItemExtractor(
                        video.getObject("playlistVideoRenderer"), timeAgoParser))
                .forEachOrdered(collector::commit);
    }

    @Nullable
    public Page getNextPageFrom(final JsonArray contents) throws IOException,
            ExtractionException {
        if (Utils.isNullOrEmpty(contents)) {
            return null;
        }

        // The continuation, if any, is the last element. For example, a list of 100 videos plus a
        // continuationItemRenderer has it at index 100. If that last element is an ordinary video,
        // null is returned.
        final JsonObject continuationEndpoint = contents.getObject(contents.size() - 1);
        if (continuationEndpoint.has("continuationItemRenderer")) {
            final String token = continuationEndpoint.getObject("continuationItemRenderer")
                    .getObject("continuationEndpoint").getObject("continuationCommand")
                    .getString("token", null);

            final Localization localization = getService().getLocalization();
            final JsonBuilder<JsonObject> builder = ExtractorUtils.prepareDesktopJsonBuilder(
                    localization, getService().getContentCountry());
            builder.value("continuation", token);
            // The body is built now and carried inside the Page, so getPage can send it without
            // rebuilding the request context.
            final byte[] json2 = JsonWriter.string(builder.done())
                    .getBytes(StandardCharsets.UTF_8);

            return new Page("https://www.youtube.com/youtubei/v1/browse?key=" +
                    ExtractorUtils.getKey() + "&prettyPrint=false", json2);
        }

        return null;
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page)
            throws IOException, ExtractionException {
        // A null page or one without a URL is rejected before any network call.
        if (page == null || Utils.isNullOrEmpty(page.getUrl())) {
            throw new IllegalArgumentException("Page doesn't contain an URL");
        }

        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(getServiceId());

        final Localization localization = getService().getLocalization();
        // The request goes to the browse endpoint with the body stored in the page. The page's URL
        // is only checked for presence above.
        final JsonObject ajaxJson = ExtractorUtils.getJsonPostResponse("browse",
                page.getBody(), localization);
        // Continuation replies nest their items under the first received action's
        // appendContinuationItemsAction rather than under the tab and section structure of the
        // first reply.
        final JsonArray contents = ajaxJson
                .getArray("onResponseReceivedActions")
                .getObject(0)
                .getObject("appendContinuationItemsAction")
                .getArray("continuationItems");

        collectStreamsFrom(collector, contents);
        // The next page is derived from this batch's own last element, so each call yields at most
        // one further page.
        return new InfoItemsPage<>(collector, getNextPageFrom(contents));
    }

    @Override
    public String getName() {
        return App.applicationContext.getString(R.string.watch_later);
    }
}
