/*
 * Extracts one playlist from a single browse request. onFetchPage posts once and keeps the
 * response in browseResponse. Every getter and getInitialPage then read that same object, so
 * onFetchPage must have run first. The header getters read the header renderer through header().
 * Both item pages go through collectStreamsFrom, which commits video entries to a fresh collector
 * and turns a continuation token into the next Page, and getPage posts that Page's body again.
 */
package free.tube.premium.videoder.fragments.list.playlist;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import free.tube.premium.videoder.retrofit.ExtractorUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.playlist.PlaylistExtractor;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.Description;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * One of the user's own playlists. The first page is fetched with the login cookies
 * (ExtractorUtils), so private and unlisted playlists of the account answer too; the header
 * fields come from header.playlistHeaderRenderer. Next pages carry the continuation token in the
 * body, like every other playlist.
 */
public class PrivatePlaylistExtractor extends PlaylistExtractor {
    public JsonObject browseResponse;

    public PrivatePlaylistExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(@NonNull final Downloader downloader) throws IOException, ExtractionException {
        final Localization localization = getService().getLocalization();
        final JsonBuilder<JsonObject> builder = ExtractorUtils
                .prepareDesktopJsonBuilder(localization, getService().getContentCountry());
        // The browse id is the playlist id behind a fixed prefix. The body also carries the
        // localization and content country of the service.
        builder.value("browseId", "VL" + getId());
        final byte[] json = JsonWriter.string(builder.done()).getBytes(StandardCharsets.UTF_8);
        browseResponse = ExtractorUtils.getJsonPostResponse("browse", json, localization);
    }

    private JsonObject header() {
        return browseResponse.getObject("header").getObject("playlistHeaderRenderer");
    }

    @Override
    public String getName() throws ParsingException {
        final String name = YoutubeParsingHelper.getTextFromObject(header().getObject("title"));
        // This is the only header field whose absence throws here; the other header getters fall
        // back instead.
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get playlist name");
        }
        return name;
    }

    @Override
    public String getUploaderUrl() {
        final JsonArray runs = header().getObject("ownerText").getArray("runs");
        // The owner link comes from the navigation endpoint of the first run, and with no runs the
        // uploader url is null.
        return runs == null || runs.isEmpty() ? null
                : YoutubeParsingHelper.getUrlFromNavigationEndpoint(runs.getObject(0).getObject("navigationEndpoint"));
    }

    @Override
    public String getUploaderName() {
        return YoutubeParsingHelper.getTextFromObject(header().getObject("ownerText"));
    }

    @Override
    public long getStreamCount() throws ParsingException {
        final String text = YoutubeParsingHelper.getTextFromObject(header().getObject("numVideosText"));
        // With no count text the result is ITEM_COUNT_UNKNOWN; otherwise
        // Utils.mixedNumberWordToLong parses the number out of the display text.
        return Utils.isNullOrEmpty(text) ? ITEM_COUNT_UNKNOWN : Utils.mixedNumberWordToLong(text);
    }

    @Override
    public Description getDescription() {
        final String text = YoutubeParsingHelper.getTextFromObject(header().getObject("descriptionText"));
        // Only a null text gives the empty description; any other text, even an empty one, is kept
        // as plain text.
        return text == null ? Description.EMPTY_DESCRIPTION : new Description(text, Description.PLAIN_TEXT);
    }

    @Override
    public List<Image> getThumbnails() {
        final JsonObject banner = header().getObject("playlistHeaderBanner");
        // Images come from the thumbnail list of the banner's hero thumbnail, and with no banner
        // object the list is empty.
        return banner == null ? Collections.emptyList() : YoutubeParsingHelper.getImagesFromThumbnailsArray(
                banner.getObject("heroPlaylistThumbnailRenderer").getObject("thumbnail").getArray("thumbnails"));
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage() throws IOException, ExtractionException {
        // A fresh collector is made for each page, so each InfoItemsPage holds only that page's
        // items.
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(getServiceId());
        // An empty playlist holds a message instead of a playlistVideoListRenderer.
        final JsonObject list = browseResponse.getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer").getArray("tabs").getObject(0)
                .getObject("tabRenderer").getObject("content").getObject("sectionListRenderer")
                .getArray("contents").getObject(0).getObject("itemSectionRenderer")
                .getArray("contents").getObject(0).getObject("playlistVideoListRenderer");
        // Without the renderer the page has no items and no next page.
        if (list == null) {
            return new InfoItemsPage<>(collector, null);
        }
        return new InfoItemsPage<>(collector, collectStreamsFrom(collector, list.getArray("contents")));
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page) throws IOException, ExtractionException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(getServiceId());
        // The continuation request posts the Page's stored body to browse again, and its URL is
        // not used here. Only the first received action is read.
        final JsonArray contents = ExtractorUtils.getJsonPostResponse("browse", page.getBody(),
                        getService().getLocalization())
                .getArray("onResponseReceivedActions").getObject(0)
                .getObject("appendContinuationItemsAction").getArray("continuationItems");
        return new InfoItemsPage<>(collector, collectStreamsFrom(collector, contents));
    }

    /**
     * Commits the playlistVideoRenderer entries and returns the page of the continuation item, or
     * null when there is none.
     */
    @Nullable
    private Page collectStreamsFrom(final StreamInfoItemsCollector collector, final JsonArray contents)
            throws IOException, ExtractionException {
        String token = null;
        // Items are read in order, and each must be a JSON object. Video entries become stream
        // items, and if several continuation entries appear, the last token wins.
        for (final Object item : contents) {
            final JsonObject video = (JsonObject) item;
            if (video.has("playlistVideoRenderer")) {
                collector.commit(new YoutubeStreamInfoItemExtractor(video.getObject("playlistVideoRenderer"),
                        getTimeAgoParser()));
            } else if (video.has("continuationItemRenderer")) {
                token = video.getObject("continuationItemRenderer").getObject("continuationEndpoint")
                        .getObject("continuationCommand").getString("token", null);
            }
        }
        // A null page tells callers that nothing more can be loaded.
        if (token == null) {
            return null;
        }
        // The next request body rebuilds the same desktop context with the token in place of a
        // browse id, so getPage can post it as it is.
        final JsonBuilder<JsonObject> builder = ExtractorUtils.prepareDesktopJsonBuilder(
                getService().getLocalization(), getService().getContentCountry());
        builder.value("continuation", token);
        // The URL carries the key from ExtractorUtils, and the body is the JSON encoded as UTF-8
        // bytes.
        return new Page("https://www.youtube.com/youtubei/v1/browse?key=" + ExtractorUtils.getKey()
                + "&prettyPrint=false", JsonWriter.string(builder.done()).getBytes(StandardCharsets.UTF_8));
    }
}
