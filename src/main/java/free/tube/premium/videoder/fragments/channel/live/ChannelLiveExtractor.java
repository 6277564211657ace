/*
 * Loads a channel's live-streams listing from the browse endpoint and turns it into pages of
 * stream items. onFetchPage must run first: it posts the channel id with a fixed params value and
 * stores the reply in browseResponse, which getName and getInitialPage read. getInitialPage and
 * getPage each pass an item array to collectStreamsFrom, which commits video renderers to the
 * collector and returns the continuation entry. getNextPageFrom packs that entry's token into a
 * POST body held by a Page, and getPage later posts that body, so follow-up pages need only the
 * Page.
 */
package free.tube.premium.videoder.fragments.channel.live;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import free.tube.premium.videoder.retrofit.ExtractorUtils;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.Constants;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.NoSuchElementException;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Channel Live Extractor
 */
public class ChannelLiveExtractor extends ListExtractor<StreamInfoItem> {
    /**
     * Parsed browse reply; null until onFetchPage has run, and getName and getInitialPage
     * dereference it directly.
     */
    public JsonObject browseResponse;

    public ChannelLiveExtractor(final StreamingService streamingService,
                                final LinkHandler linkHandler) {
        super(streamingService, linkHandler);
    }

    /**
     * Resets the collector before reading, so only this array's items remain. Each element is cast
     * to JsonObject, and entries of any other renderer kind are skipped. If more than one
     * continuation entry appears, the last one is returned; with none, as for an empty array, the
     * result is null and getNextPageFrom then reports no next page.
     */
    @Nullable
    public static JsonObject collectStreamsFrom(@NonNull final StreamInfoItemsCollector collector,
                                                @NonNull final JsonArray videos, TimeAgoParser timeAgoParser) {
        collector.reset();

        JsonObject continuation = null;
        for (final Object video : videos) {
            final JsonObject videoItem = (JsonObject) video;


            if (videoItem.has("gridVideoRenderer")) {
                collector.commit(new YoutubeStreamInfoItemExtractor(
                        videoItem.getObject("gridVideoRenderer"), timeAgoParser));

            } else if (videoItem.has("richItemRenderer")) {
                // Rich grid entries nest the video one level deeper, under content.videoRenderer,
                // and the item extractor is given that inner object.
                collector.commit(new YoutubeStreamInfoItemExtractor(
                        videoItem.getObject("richItemRenderer").getObject("content").getObject("videoRenderer"), timeAgoParser));

            } else if (videoItem.has("continuationItemRenderer")) {
                continuation = videoItem.getObject("continuationItemRenderer");
            }
        }

        return continuation;
    }

    /**
     * Checks the header shapes in a fixed order and uses the first match; the first two keep the
     * text under title, the page header under pageTitle. No match or an empty text ends in
     * ParsingException.
     */
    @Override
    public String getName() throws ParsingException {
        final JsonObject header = browseResponse.getObject("header");
        String name = null;

        if (header.has("feedTabbedHeaderRenderer")) {
            final JsonObject feedTabbedHeaderRenderer =
                    header.getObject("feedTabbedHeaderRenderer");
            name = YoutubeParsingHelper.getTextAtKey(feedTabbedHeaderRenderer, "title");
        } else if (header.has("c4TabbedHeaderRenderer")) {
            final JsonObject c4TabbedHeaderRenderer =
                    header.getObject("c4TabbedHeaderRenderer");
            name = YoutubeParsingHelper.getTextAtKey(c4TabbedHeaderRenderer, "title");
        } else if (header.has("pageHeaderRenderer")) {
            final JsonObject pageHeaderRenderer =
                    header.getObject("pageHeaderRenderer");

            name = YoutubeParsingHelper.getTextAtKey(pageHeaderRenderer, "pageTitle");
        }


        if (!Utils.isNullOrEmpty(name)) {
            return name;
        }

        throw new ParsingException("Could not get live title");
    }


    /**
     * A null or empty continuation means the last page was read, so null is returned. Otherwise
     * the token under continuationEndpoint.continuationCommand is placed in a fresh desktop
     * request body built for the service's localization and content country. Any throwable on the
     * way is rethrown unchecked through sneakyThrow, which is why the method declares no checked
     * exceptions.
     */
    @Nullable
    public Page getNextPageFrom(final JsonObject continuation) {
        try {
            if (Utils.isNullOrEmpty(continuation)) {
                return null;
            }

            final String token = continuation.getObject("continuationEndpoint")
                    .getObject("continuationCommand").getString("token", null);

            final StreamingService service = getService();
            final JsonBuilder<JsonObject> json = ExtractorUtils.prepareDesktopJsonBuilder(service.getLocalization(), service.getContentCountry());

            json.value("continuation", token);
            final byte[] body = JsonWriter.string(json.done())
                    .getBytes(StandardCharsets.UTF_8);
            // prettyPrint=false asks for compact JSON; the Page keeps the UTF-8 body that getPage
            // posts.
            return new Page("https://www.youtube.com/youtubei/v1/browse?key=" + ExtractorUtils.getKey() + "&prettyPrint=false", body);

        } catch (final Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Picks the first tab whose tabRenderer has content, throwing NoSuchElementException when none
     * has, then collects its richGridRenderer.contents array. The next page stays null unless that
     * array holds a continuation entry.
     */
    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage() {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        TimeAgoParser timeAgoParser = getTimeAgoParser();

        final JsonObject tab = browseResponse.getObject("contents").getObject("twoColumnBrowseResultsRenderer").getArray("tabs").stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(tabItem -> tabItem.getObject("tabRenderer"))
                .filter(tabRenderer -> tabRenderer.has("content"))
                .filter(tabRenderer -> !tabRenderer.isEmpty())
                .findFirst().orElseThrow(NoSuchElementException::new);

        Page nextPage = null;

        JsonObject contents = tab.getObject("content");
        if (contents != null) {
            final JsonArray videos = contents.getObject("richGridRenderer").getArray("contents");
            nextPage = getNextPageFrom(collectStreamsFrom(collector, videos, timeAgoParser));
        }

        return new InfoItemsPage<>(collector, nextPage);
    }

    /**
     * Posts the body stored in the Page and reads items from appendContinuationItemsAction of the
     * first received action; browseResponse is not read, so this works from the Page alone. The
     * resulting continuation becomes the following Page the same way as on the first page.
     */
    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page) throws IOException, ExtractionException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        TimeAgoParser timeAgoParser = getTimeAgoParser();

        final JsonObject ajaxJson =
                YoutubeParsingHelper.getJsonPostResponse("browse", page.getBody(), getService().getLocalization());

        final JsonArray videoItems =
                ajaxJson.getArray("onResponseReceivedActions").getObject(0)
                        .getObject("appendContinuationItemsAction")
                        .getArray("continuationItems");

        final JsonObject continuation = collectStreamsFrom(collector, videoItems, timeAgoParser);

        return new InfoItemsPage<>(collector, getNextPageFrom(continuation));
    }

    @Override
    public void onFetchPage(@NonNull final Downloader dl) throws IOException, ExtractionException {
        final StreamingService service = getService();

        final byte[] body;
        try {
            final JsonBuilder<JsonObject> json = ExtractorUtils.prepareDesktopJsonBuilder(service.getLocalization(), service.getContentCountry());
            // The channel id is derived from the original URL by AppUtils.getChannelId and sent
            // together with the fixed params value.
            json.value("browseId", AppUtils.getChannelId(getLinkHandler().getOriginalUrl()));
            json.value("params", "EgdzdHJlYW1z8gYECgJ6AA%3D%3D");

            body = JsonWriter.string(json.done())
                    .getBytes(StandardCharsets.UTF_8);
        } catch (Throwable e) {
            // Any throwable while building the body is rethrown as it is.
            throw sneakyThrow(e);
        }

        browseResponse = YoutubeParsingHelper.getJsonPostResponse("browse", body, service.getLocalization());
    }

    /**
     * Rethrows the given throwable unchanged, without declaring checked exceptions.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
        // The cast to T is erased, so nothing is checked and the original throwable is thrown;
        // callers write throw sneakyThrow(e) so the compiler sees the branch end.
        throw (T) throwable;
    }
}
