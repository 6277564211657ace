/*
 * Loads a channel's playlists listing from the browse endpoint and turns it into pages of playlist
 * items. onFetchPage must run first and stores the reply in browseResponse; getInitialPage reads
 * the channel title from its metadata into uploaderName before collecting the grid.
 * collectStreamsFrom commits playlist entries and returns the continuation entry, and
 * getNextPageFrom packs its token into a POST body and uploaderName into the Page id. getPage
 * posts that body and takes uploaderName back from the id.
 */
package free.tube.premium.videoder.fragments.channel.playlists;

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

import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItemsCollector;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeMixOrPlaylistLockupInfoItemExtractor;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Channel Playlists Extractor
 */
public class ChannelPlaylistExtractor extends org.schabi.newpipe.extractor.ListExtractor<PlaylistInfoItem> {

    /**
     * Parsed browse reply; null until onFetchPage has run, and dereferenced directly by getName
     * and getInitialPage.
     */
    public JsonObject browseResponse;
    /**
     * Read from channel metadata on the first page and carried to the next ones in the page id.
     * It is handed to each grid playlist item.
     */
    public String uploaderName = "";

    public ChannelPlaylistExtractor(final StreamingService streamingService,
                                    final ListLinkHandler linkHandler) {
        super(streamingService, linkHandler);
    }

    /**
     * Resets the collector and walks the array, casting each element to JsonObject. Grid playlist
     * renderers are committed with the given uploaderName; lockup view models are committed only
     * when contentType is LOCKUP_CONTENT_TYPE_PLAYLIST, so other lockup kinds are dropped. The
     * last continuation entry seen is returned, or null when there is none.
     */
    @Nullable
    public static JsonObject collectStreamsFrom(@NonNull final PlaylistInfoItemsCollector collector,
                                                @NonNull final JsonArray videos, String uploaderName) {
        collector.reset();
        JsonObject continuation = null;
        for (final Object video : videos) {
            final JsonObject videoItem = (JsonObject) video;

            if (videoItem.has("gridPlaylistRenderer")) {
                collector.commit(new ChannelPlaylistInfoItemExtractor(
                        videoItem.getObject("gridPlaylistRenderer"), uploaderName));
            } else if (videoItem.has("lockupViewModel")) {
                final JsonObject lockupViewModel = videoItem.getObject("lockupViewModel");
                if ("LOCKUP_CONTENT_TYPE_PLAYLIST".equals(lockupViewModel.getString("contentType", null))) {
                    collector.commit(new YoutubeMixOrPlaylistLockupInfoItemExtractor(lockupViewModel));
                }
            } else if (videoItem.has("continuationItemRenderer")) {
                continuation = videoItem.getObject("continuationItemRenderer");
            }
        }

        return continuation;
    }

    /**
     * Uses the first header shape present, reading title or, for the page header, pageTitle; with
     * no match or an empty text it throws ParsingException.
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

        throw new ParsingException("Could not get playlists title");
    }


    /**
     * Returns null for a null or empty continuation. Otherwise builds a desktop request body
     * holding the continuation token and returns a Page with uploaderName as its id, so the name
     * reaches the next getPage call. Throwables are rethrown unchecked.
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
            return new Page("https://www.youtube.com/youtubei/v1/browse?key=" + ExtractorUtils.getKey() + "&prettyPrint=false", uploaderName, null, null, body);

        } catch (final Throwable e) {
            throw sneakyThrow(e);
        }
    }


    @Override
    public InfoItemsPage<PlaylistInfoItem> getInitialPage() {
        final PlaylistInfoItemsCollector collector = new PlaylistInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);

        final JsonObject metadata = browseResponse.getObject("metadata");
        // Must be set before collecting, because getNextPageFrom copies it into the Page; a
        // missing title gives null, which then travels to every later page.
        uploaderName = metadata.getObject("channelMetadataRenderer").getString("title", null);

        // The first tab whose tabRenderer has content is used; if no tab qualifies,
        // NoSuchElementException is thrown.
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
            // Only the first section and its first item section are read; the playlists sit in
            // that gridRenderer's items array.
            final JsonArray videos =
                    contents.getObject("sectionListRenderer")
                            .getArray("contents").getObject(0)
                            .getObject("itemSectionRenderer")
                            .getArray("contents").getObject(0)
                            .getObject("gridRenderer")
                            .getArray("items");

            // An empty grid skips collection, so the page has no items and no next page.
            if (videos != null && !videos.isEmpty()) {
                nextPage = getNextPageFrom(collectStreamsFrom(collector, videos, uploaderName));
            }
        }

        return new InfoItemsPage<>(collector, nextPage);
    }

    /**
     * Posts the body stored in the Page; browseResponse is not read, so the Page alone carries
     * what is needed.
     */
    @Override
    public InfoItemsPage<PlaylistInfoItem> getPage(final Page page) throws IOException, ExtractionException {
        final PlaylistInfoItemsCollector collector = new PlaylistInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);

        final JsonObject ajaxJson =
                YoutubeParsingHelper.getJsonPostResponse("browse", page.getBody(), getService().getLocalization());

        // Continuation responses carry no channel metadata; the first page passed the name on.
        uploaderName = page.getId();
        // Only the first onResponseReceivedActions entry is read.
        final JsonArray videoItems =
                ajaxJson.getArray("onResponseReceivedActions").getObject(0)
                        .getObject("appendContinuationItemsAction")
                        .getArray("continuationItems");


        final JsonObject continuation = collectStreamsFrom(collector, videoItems, uploaderName);

        return new InfoItemsPage<>(collector, getNextPageFrom(continuation));
    }

    /**
     * Posts the channel id derived from the original URL with a fixed params value and stores the
     * parsed reply; this extractor posts through ExtractorUtils rather than YoutubeParsingHelper.
     */
    @Override
    public void onFetchPage(@NonNull final Downloader dl) throws IOException, ExtractionException {
        final StreamingService service = getService();

        final byte[] body;
        try {
            final JsonBuilder<JsonObject> json = ExtractorUtils.prepareDesktopJsonBuilder(service.getLocalization(), service.getContentCountry());
            json.value("browseId", AppUtils.getChannelId(getLinkHandler().getOriginalUrl()));
            json.value("params", "EglwbGF5bGlzdHPyBgQKAkIA");


            body = JsonWriter.string(json.done())
                    .getBytes(StandardCharsets.UTF_8);
        } catch (Throwable e) {
            // Throwables while building the body are rethrown as they are.
            throw sneakyThrow(e);
        }

        browseResponse = ExtractorUtils.getJsonPostResponse("browse", body, service.getLocalization());
    }

    /**
     * Rethrows the given throwable unchanged, without declaring checked exceptions.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
        // Erasure makes the cast to T unchecked, so the throwable leaves unchanged; the throw at
        // each call site tells the compiler the branch ends.
        throw (T) throwable;
    }
}
