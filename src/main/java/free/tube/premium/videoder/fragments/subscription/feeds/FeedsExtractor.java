/*
 * Loads the subscriptions feed from the YouTube browse endpoint and turns it into pages of stream
 * items. onFetchPage posts the first request and stores the reply in browseResponse. getName and
 * getInitialPage then read that stored reply, so fetching must come first. Each batch of entries
 * goes through collectStreamsFrom, which commits videos to a collector and hands back the
 * continuation entry. getNextPageFrom turns that entry into a Page whose POST body getPage sends,
 * and this repeats until a batch has no continuation.
 */
package free.tube.premium.videoder.fragments.subscription.feeds;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import free.tube.premium.videoder.retrofit.ExtractorUtils;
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
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemLockupExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.Utils;

public class FeedsExtractor extends ListExtractor<StreamInfoItem> {
    /**
     * Raw JSON of the first browse reply, set only by onFetchPage; until then it is null and
     * getInitialPage and getName cannot run.
     */
    public JsonObject browseResponse;

    public FeedsExtractor(StreamingService service, LinkHandler linkHandler) {
        super(service, linkHandler);
    }

    // Commits the videos to the collector and returns the continuation item, if any
    public static JsonObject collectStreamsFrom(
            StreamInfoItemsCollector collector,
            JsonArray videos,
            TimeAgoParser timeAgoParser
    ) {
        // Clears anything the collector held from an earlier batch, so the returned page holds
        // only these entries.
        collector.reset();

        JsonObject continuation = null;

        // Each entry's shape is tested in a fixed order and the first matching key decides how it
        // is read; entries matching none are skipped.
        for (Object o : videos) {
            final JsonObject video = (JsonObject) o;

            if (video.has("richItemRenderer")) {
                if (video.getObject("richItemRenderer").getObject("content").has("lockupViewModel")) {
                    final JsonObject lockupViewModel = video.getObject("richItemRenderer")
                            .getObject("content").getObject("lockupViewModel");

                    // Only lockups whose contentType is video are committed; other lockups are
                    // dropped, and the continue keeps them from falling through to the
                    // videoRenderer check.
                    if ("LOCKUP_CONTENT_TYPE_VIDEO".equals(lockupViewModel.getString("contentType", null))) {
                        collector.commit(new YoutubeStreamInfoItemLockupExtractor(lockupViewModel, timeAgoParser));
                    }
                    continue;
                }
                // A richItemRenderer with neither lockupViewModel nor videoRenderer commits
                // nothing.
                if (video.getObject("richItemRenderer").getObject("content").has("videoRenderer")) {
                    final JsonObject videoRenderer = video.getObject("richItemRenderer")
                            .getObject("content").getObject("videoRenderer");
                    collector.commit(new YoutubeStreamInfoItemExtractor(videoRenderer, timeAgoParser));
                }
            } else if (video.has("gridVideoRenderer")) {
                collector.commit(
                        new YoutubeStreamInfoItemExtractor(video.getObject("gridVideoRenderer"), timeAgoParser));
            } else if (video.has("richItemRenderer")) {
                collector.commit(new YoutubeStreamInfoItemExtractor(video
                        .getObject("richItemRenderer").getObject("content")
                        .getObject("videoRenderer"), timeAgoParser));
            } else if (video.has("continuationItemRenderer")) {
                // If several continuation entries appear, the last one seen is the one returned.
                continuation = video.getObject("continuationItemRenderer");
            }
        }
        return continuation;
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage() throws IOException, ExtractionException {
        final StreamInfoItemsCollector collector =
                new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        final TimeAgoParser timeAgoParser = getTimeAgoParser();
        // The selected tab is the feed, whatever the title in the user's language.
        final JsonObject selectedTab = browseResponse.getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer")
                .getArray("tabs")
                .stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(tab -> tab.getObject("tabRenderer"))
                .filter(tab -> tab.getBoolean("selected"))
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("No selected tab found"));

        final JsonObject continuation;
        // The feed's entries sit under content.richGridRenderer.contents, the same list shape that
        // getPage reads from continuationItems.
        if (selectedTab.getObject("content") != null) {
            continuation =
                    collectStreamsFrom(collector, selectedTab.getObject("content")
                            .getObject("richGridRenderer").getArray("contents"), timeAgoParser);
        } else {
            continuation = null;
        }

        // A null page tells callers there is nothing more to load.
        final Page page = continuation != null ? getNextPageFrom(continuation) : null;
        return new InfoItemsPage<>(collector, page);
    }

    @Override
    public String getName() throws ParsingException {
        final JsonObject headerObject = browseResponse.getObject("header");
        final String name;

        // Three header shapes are tried in order, and the last one keeps its text under pageTitle
        // rather than title. If none matches, or the text is empty, the ParsingException below is
        // thrown.
        if (headerObject.has("feedTabbedHeaderRenderer")) {
            name = YoutubeParsingHelper
                    .getTextAtKey(headerObject.getObject("feedTabbedHeaderRenderer"), "title");
        } else if (headerObject.has("c4TabbedHeaderRenderer")) {
            name = YoutubeParsingHelper
                    .getTextAtKey(headerObject.getObject("c4TabbedHeaderRenderer"), "title");
        } else if (headerObject.has("pageHeaderRenderer")) {
            name = YoutubeParsingHelper
                    .getTextAtKey(headerObject.getObject("pageHeaderRenderer"), "pageTitle");
        } else {
            name = null;
        }

        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get feeds title");
        }

        return name;
    }

    public final Page getNextPageFrom(JsonObject continuation) throws IOException, ExtractionException {
        // A null or empty continuation yields a null page, which is how getPage ends paging once a
        // batch has no continuation entry.
        if (Utils.isNullOrEmpty(continuation)) {
            return null;
        }

        final String token = continuation
                .getObject("continuationEndpoint").getObject("continuationCommand")
                .getString("token", null);

        // The request body is the desktop context built from the service's localization and
        // content country, plus the continuation token taken from
        // continuationEndpoint.continuationCommand.
        JsonBuilder<JsonObject> json = ExtractorUtils.prepareDesktopJsonBuilder(service.getLocalization(),
                service.getContentCountry());
        json.value("continuation", token);

        final byte[] body = JsonWriter.string(json.done()).getBytes(StandardCharsets.UTF_8);
        // Only the URL and body are prepared here; getPage sends the body as a POST when the page
        // is requested.
        return new Page("https://www.youtube.com/youtubei/v1/browse?key=" + ExtractorUtils.getKey()
                + "&prettyPrint=false", body);
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page)
            throws IOException, ExtractionException {
        final StreamInfoItemsCollector collector =
                new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        final TimeAgoParser timeAgoParser = getTimeAgoParser();

        final JsonObject ajaxJson = ExtractorUtils.getJsonPostResponse("browse", page.getBody(),
                service.getLocalization());
        // Only the first response action is read; its continuationItems list holds both the next
        // videos and, usually last, the next continuation entry.
        final JsonObject continuation = collectStreamsFrom(collector, ajaxJson
                .getArray("onResponseReceivedActions").getObject(0)
                .getObject("appendContinuationItemsAction").getArray("continuationItems"),
                timeAgoParser);

        return new InfoItemsPage<>(collector, getNextPageFrom(continuation));
    }

    @Override
    public void onFetchPage(final Downloader downloader) throws IOException, ExtractionException {
        JsonBuilder<JsonObject> json = ExtractorUtils.prepareDesktopJsonBuilder(service.getLocalization(),
                service.getContentCountry());
        // A fixed browseId chooses the subscriptions feed instead of a channel or playlist.
        json.value("browseId", "FEsubscriptions");

        final byte[] getHtmlPost = JsonWriter.string(json.done()).getBytes(StandardCharsets.UTF_8);
        // Stored for getName and getInitialPage, which read it without fetching again.
        browseResponse = ExtractorUtils.getJsonPostResponse("browse", getHtmlPost, service.getLocalization());
    }
}
