// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.extractors.YoutubePlaylistExtractor.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.arr;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.body;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getImagesFromThumbnailsArray;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getJsonPostResponse;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getTextFromObject;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.obj;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.prepareDesktopJsonBuilder;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import java.io.IOException;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.MultiInfoItemsCollector;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.playlist.PlaylistExtractor;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.Description;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * A playlist. First page: POST youtubei/v1/browse with {@code {"context", "browseId": "VL" + id}},
 * reading ({@code R} = the answer, {@code H} = {@code R.header.playlistHeaderRenderer}):
 * {@code H.title} (text), {@code H.numVideosText} (text "12 videos"), {@code H.descriptionText}
 * (text), {@code H.ownerText} (text; runs[0].navigationEndpoint.browseEndpoint.browseId → uploader
 * url), {@code H.playlistHeaderBanner.heroPlaylistThumbnailRenderer.thumbnail.thumbnails[]} (else
 * {@code R.sidebar.playlistSidebarRenderer.items[0].playlistSidebarPrimaryInfoRenderer.thumbnailRenderer
 * .playlistVideoThumbnailRenderer.thumbnail.thumbnails[]}), and the
 * items: {@code R.contents.twoColumnBrowseResultsRenderer.tabs[0].tabRenderer.content.sectionListRenderer
 * .contents[0].itemSectionRenderer.contents[0].playlistVideoListRenderer.contents[]}, each a
 * {@code playlistVideoRenderer} (see YoutubeStreamInfoItemExtractor) or a
 * {@code continuationItemRenderer} (next page token).
 * Next pages: POST youtubei/v1/browse with {@code {"context", "continuation": token}}, reading
 * {@code onResponseReceivedActions[0].appendContinuationItemsAction.continuationItems[]} the same way.
 */
public class YoutubePlaylistExtractor extends PlaylistExtractor {
    private JsonObject browseResponse;

    public YoutubePlaylistExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(final Downloader downloader) throws IOException, ExtractionException {
        browseResponse = getJsonPostResponse("browse", body(prepareDesktopJsonBuilder(
                getExtractorLocalization(), getExtractorContentCountry())
                .value("browseId", "VL" + getId())), getExtractorLocalization());
        // Only a header under header.playlistHeaderRenderer counts here, so a response that
        // carries its header in another renderer makes this stub throw
        // ContentNotAvailableException. The library's extractor also reads the newer page-header
        // layout.
        if (header().isEmpty()) {
            throw new ContentNotAvailableException("This playlist doesn't exist.");
        }
    }

    private JsonObject header() {
        return obj(browseResponse, "header.playlistHeaderRenderer");
    }

    @Override
    public String getName() throws ParsingException {
        final String name = getTextFromObject(obj(header(), "title"));
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get playlist name");
        }
        return name;
    }

    @Override
    public List<Image> getThumbnails() {
        final JsonArray banner = arr(header(),
                "playlistHeaderBanner.heroPlaylistThumbnailRenderer.thumbnail.thumbnails");
        return getImagesFromThumbnailsArray(!banner.isEmpty() ? banner : arr(browseResponse,
                "sidebar.playlistSidebarRenderer.items.0.playlistSidebarPrimaryInfoRenderer."
                + "thumbnailRenderer.playlistVideoThumbnailRenderer.thumbnail.thumbnails"));
    }

    @Override
    public String getUploaderUrl() {
        return YoutubeParsingHelper.getUrlFromNavigationEndpoint(obj(header(),
                "ownerText.runs.0.navigationEndpoint"));
    }

    @Override
    public String getUploaderName() {
        return getTextFromObject(obj(header(), "ownerText"));
    }

    @Override
    public long getStreamCount() throws ParsingException {
        final String text = getTextFromObject(obj(header(), "numVideosText"));
        return Utils.isNullOrEmpty(text) ? ITEM_COUNT_UNKNOWN : Utils.mixedNumberWordToLong(text);
    }

    @Override
    public Description getDescription() {
        final String text = getTextFromObject(obj(header(), "descriptionText"));
        return text == null ? Description.EMPTY_DESCRIPTION : new Description(text, Description.PLAIN_TEXT);
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage() throws IOException, ExtractionException {
        assertPageFetched();
        final JsonArray contents = arr(browseResponse,
                "contents.twoColumnBrowseResultsRenderer.tabs.0.tabRenderer.content."
                + "sectionListRenderer.contents.0.itemSectionRenderer.contents.0."
                + "playlistVideoListRenderer.contents");
        return collect(contents);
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
        return YoutubeTrendingExtractor.streamsPage(collector, token == null ? null
                : new Page(YoutubeParsingHelper.YOUTUBEI_V1_URL + "browse?"
                        + YoutubeParsingHelper.DISABLE_PRETTY_PRINT_PARAMETER, token,
                        body(prepareDesktopJsonBuilder(getExtractorLocalization(),
                                getExtractorContentCountry()).value("continuation", token))));
    }
}
