/*
 * Loads the watch-history browse feed from YouTube and turns it into pages of stream items.
 * onFetchPage posts a browse request for FEhistory, keeps the JSON in browseResponse and saves a
 * feedback token from the feed's action buttons to shared preferences. getInitialPage then parses
 * that stored response, so onFetchPage has to run first. getNextPageFrom builds a continuation
 * Page from the last entry of a section list, and getPage posts that Page and parses the reply in
 * the same way. Each videoRenderer object becomes a lightweight item extractor from
 * YoutubeHistoryInfoItemExtractor, which the collector commits in response order.
 */
package free.tube.premium.videoder.fragments.library.history;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import free.tube.premium.videoder.App;
import free.tube.premium.videoder.retrofit.ExtractorUtils;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.Constants;
import free.tube.premium.videoder.util.SharedPrefsHelper;

import io.nortaria.vanced.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.utils.JsonUtils;
import org.schabi.newpipe.extractor.utils.Utils;

public class HistoryExtractor extends ListExtractor<StreamInfoItem> {

    /**
     * Raw browse response set by onFetchPage and read by getInitialPage. getInitialPage
     * dereferences it without a check, so it must be fetched before the first page is built.
     */
    public JsonObject browseResponse;

    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage() throws IOException, ExtractionException {
        // Collects the items of this page only; getPage creates its own collector for each
        // continuation.
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        final TimeAgoParser timeAgoParser = getTimeAgoParser();

        // Picks the first tab whose content has a non-empty section list and whose first item
        // section is not targeted at "playlist-shelf". If no tab matches, the orElseThrow raises a
        // NullPointerException, so a feed without a usable tab fails here instead of returning an
        // empty page.
        JsonArray sectionContents = browseResponse
                .getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer")
                .getArray("tabs")
                .stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(jt -> jt.getObject("tabRenderer"))
                .map(jt -> jt.getObject("content"))
                .filter(jt -> !Utils.isNullOrEmpty(jt.getObject("sectionListRenderer")
                        .getArray("contents")))
                .filter(jt -> !"playlist-shelf".equals(jt.getObject("sectionListRenderer")
                        .getArray("contents")
                        .getObject(0)
                        .getObject("itemSectionRenderer")
                        .getString("targetId")))
                .findFirst()
                .orElseThrow(NullPointerException::new)
                .getObject("sectionListRenderer")
                .getArray("contents");

        // An empty section list gives an empty page with a null next page, which ends paging.
        if (!Utils.isNullOrEmpty(sectionContents)) {
            // Flattens each section's itemSectionRenderer contents down to their videoRenderer
            // objects, dropping entries that lack either. forEachOrdered keeps the feed's order in
            // the collector.
            sectionContents
                    .stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .map(jo -> jo.getObject("itemSectionRenderer"))
                    .filter(Objects::nonNull)
                    .flatMap(isrc -> isrc.getArray("contents").stream())
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .map(vloc -> vloc.getObject("videoRenderer"))
                    .filter(Objects::nonNull)
                    .map(jo -> YoutubeHistoryInfoItemExtractor.collectStreamFrom(timeAgoParser, jo))
                    .forEachOrdered(collector::commit);

            // The continuation is looked for only in the last entry of the same section list.
            final Page nextPage = getNextPageFrom(sectionContents);
            return new InfoItemsPage<>(collector, nextPage);
        }

        return new InfoItemsPage<>(collector, null);
    }

    @Override
    public String getName() {
        // The title comes from a string resource through the application context, so it follows
        // the device language and not the service localization.
        return App.applicationContext.getString(R.string.watch_history);
    }


    /**
     * Adapts one history videoRenderer JSON object to the extractor's StreamInfoItemExtractor
     * interface.
     */
    static class YoutubeHistoryInfoItemExtractor  {

        /**
         * Returns an anonymous extractor that keeps a reference to videoInfo and reads each field
         * only when its getter is called. Parsing therefore happens when the collector commits the
         * item, not here.
         */
        static StreamInfoItemExtractor collectStreamFrom(@Nullable final TimeAgoParser timeAgoParser,
                                                         final JsonObject videoInfo) {

            return new StreamInfoItemExtractor() {
                @Nonnull
                @Override
                public String getName() {
                    // A missing or empty title gives an empty string, so getName never returns
                    // null.
                    String name = getTextFromObject(videoInfo.getObject("title"));
                    return name != null ? name : "";
                }

                @Nonnull
                @Override
                public String getUrl() throws ParsingException {
                    // Any exception while walking navigationEndpoint.watchEndpoint is swallowed
                    // and leaves url null. That case is then reported as a ParsingException, which
                    // the collector treats as a failed item.
                    String url = null;
                    try {
                        url = "https://www.youtube.com/watch?v=" + videoInfo.getObject("navigationEndpoint")
                                .getObject("watchEndpoint")
                                .getString("videoId");

                    } catch (Exception ignored) {
                    }

                    if (url == null) {
                        throw new ParsingException("Could not get web page url for the video");
                    } else {
                        return url;
                    }
                }

                @Override
                public boolean isAd() {
                    return false;
                }

                @Nonnull
                @Override
                public List<Image> getThumbnails() throws ParsingException {
                    // Keeps object entries with a non-null URL that does not contain ".gif",
                    // taking the resolution level from the height. For example, an entry with
                    // height 360 and width 480 becomes Image(url, 360, 480, fromHeight(360)). A
                    // missing thumbnail object or an empty array gives an empty list.
                    List<Image> images = new ArrayList<>();
                    if (videoInfo.getObject("thumbnail") != null) {
                        final JsonArray thumbnails = videoInfo.getObject("thumbnail").getArray("thumbnails");
                        if (!thumbnails.isEmpty()) {
                            for (Object object : thumbnails) {
                                if (object instanceof JsonObject) {
                                    final JsonObject thumbnail = (JsonObject) object;
                                    final String url = thumbnail.getString("url");
                                    if (url != null && !url.contains(".gif")) {
                                        final int height = thumbnail.getInt("height");
                                        final int width = thumbnail.getInt("width");
                                        images.add(new Image(url, height, width, Image.ResolutionLevel.fromHeight(height)));
                                    }
                                }
                            }
                            return images;
                        }
                    }
                    return images;
                }

                // The uploader, verification, duration, view count and parsed date getters that
                // follow do not read videoInfo at all. They return fixed values: empty strings,
                // false, -1 and null.
                @Nonnull
                @Override
                public String getUploaderName() {
                    return "";
                }

                @Nonnull
                @Override
                public String getUploaderUrl() {
                    return "";
                }

                @Override
                public boolean isUploaderVerified() {
                    return false;
                }

                @Override
                public long getDuration() {
                    return -1;
                }

                @Override
                public long getViewCount() {
                    return -1;
                }

                @Override
                public DateWrapper getUploadDate() {
                    return null;
                }

                @Nonnull
                @Override
                public String getTextualUploadDate() {
                    // Reads the relative date text such as "2 days ago" without parsing it, which
                    // is why getUploadDate stays null and the date is flagged as approximate.
                    return getTextFromObject(videoInfo.getObject("publishedTimeText"));
                }

                public boolean isUploadDateApproximation() {
                    return true;
                }

                @Nonnull
                @Override
                public String getShortDescription() {
                    // Uses the same simpleText-or-runs rule as the title, applied to
                    // descriptionSnippet.
                    return getTextFromObject(videoInfo.getObject("descriptionSnippet"));
                }

                @Override
                public StreamType getStreamType() {
                    // A badge labelled FILTERED_LIVE_BADGE, in any letter case, marks the item as
                    // LIVE_STREAM. Anything else, including no badges, is VIDEO_STREAM.
                    if (videoInfo.getArray("badges") != null && videoInfo.getArray("badges").stream().filter(JsonObject.class::isInstance)
                            .map(JsonObject.class::cast)
                            .map(badge -> badge.getObject("metadataBadgeRenderer"))
                            .map(badge -> badge.getString("label"))
                            .anyMatch("FILTERED_LIVE_BADGE"::equalsIgnoreCase))
                        return StreamType.LIVE_STREAM;
                    else
                        return StreamType.VIDEO_STREAM;
                }
            };
        }

        @Nullable
        public static String getTextFromObject(final JsonObject textObject) {
            if (Utils.isNullOrEmpty(textObject)) {
                return null;
            }

            final String simpleText = textObject.getString("simpleText");
            if (simpleText != null && !simpleText.isEmpty()) {
                return simpleText;
            }

            final JsonArray runs = textObject.getArray("runs");
            if (Utils.isNullOrEmpty(runs)) {
                return null;
            }

            final StringBuilder textBuilder = new StringBuilder();
            for (final Object o : runs) {
                if (o instanceof JsonObject) {
                    final JsonObject run = (JsonObject) o;
                    textBuilder.append(run.getString("text"));
                }
            }
            return textBuilder.toString();
        }

    }


    /**
     * Returns null when the collection is empty or its last element has no
     * continuationItemRenderer. Otherwise it builds a browse request carrying the continuation
     * token and the desktop context. The result is a Page holding both the URL and the POST body,
     * which getPage sends unchanged.
     */
    public Page getNextPageFrom(final JsonArray collection) throws IOException, ExtractionException {
        if (Utils.isNullOrEmpty(collection)) {
            return null;
        }
        // Only the last element is inspected, since the continuation item follows the videos in
        // the list.
        JsonObject lastElement = collection.getObject(collection.size() - 1);
        if (lastElement.has("continuationItemRenderer")) {
            final String continuation = lastElement.getObject("continuationItemRenderer")
                    .getObject("continuationEndpoint")
                    .getObject("continuationCommand")
                    .getString("token", null);

            // Localization and content country come from the service, so continuation requests use
            // the same context as the first browse request.
            Localization localization = service.getLocalization();
            JsonBuilder<JsonObject> json = ExtractorUtils.prepareDesktopJsonBuilder(localization, service.getContentCountry());
            json.value("continuation", continuation);
            // The body is serialized once here as UTF-8 bytes and stored in the Page.
            byte[] body = JsonWriter.string(json.done()).getBytes(StandardCharsets.UTF_8);

            // The API key comes from ExtractorUtils, and prettyPrint=false asks for compact JSON.
            String url = "https://www.youtube.com/youtubei/v1/browse?key=" + ExtractorUtils.getKey()
                    + "&prettyPrint=false";
            return new Page(url, body);
        } else {
            return null;
        }
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getPage(Page page) throws IOException, ExtractionException {
        // Fetches one continuation page: it posts the Page's URL and body, reads the appended
        // items and builds the next Page from those same items. Paging stops when getNextPageFrom
        // returns null.
        Localization localization = service.getLocalization();
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        final TimeAgoParser timeAgoParser = getTimeAgoParser();

        // JSON content type is always sent, because the body is a JSON document.
        Map<String, List<String>> headers = new HashMap<>();
        headers.put("Content-Type", Collections.singletonList("application/json"));
        // When signed in, the cookie string is sent along with an origin header and an
        // authorization value derived from that same cookie string, so all three stay consistent.
        if (AppUtils.isLoggedIn()) {
            String SAPISID = AppUtils.getCookies();
            headers.put("x-origin", Collections.singletonList("https://www.youtube.com"));
            headers.put("cookie", Collections.singletonList(SAPISID));
            headers.put("authorization", Collections.singletonList(AppUtils.getAuthorization(SAPISID)));
        }

        String url = page.getUrl();
        byte[] body = page.getBody();
        // The response body is validated by the extractor's helper before being parsed into a
        // JsonObject.
        JsonObject jsonResponse = JsonUtils.toJsonObject(YoutubeParsingHelper.getValidJsonResponseBody(
                downloader.post(url, headers, body, localization)));

        // Only the first response action is read; its appendContinuationItemsAction holds the new
        // item sections and, last, the next continuation.
        JsonArray contents = jsonResponse.getArray("onResponseReceivedActions")
                .getObject(0)
                .getObject("appendContinuationItemsAction")
                .getArray("continuationItems");

        // Each continuation item's item section supplies the videos, and the commit order
        // follows the response.
        contents
                .stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(jo -> jo.getObject("itemSectionRenderer"))
                .filter(Objects::nonNull)
                .flatMap(isrc -> isrc.getArray("contents").stream())
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(videoObject -> videoObject.getObject("videoRenderer"))
                .filter(Objects::nonNull)
                .map(videoTile -> YoutubeHistoryInfoItemExtractor.collectStreamFrom(timeAgoParser, videoTile))
                .forEachOrdered(collector::commit);

        // The next page is derived from this response's items, so each page links to the one after
        // it.
        return new InfoItemsPage<>(collector, getNextPageFrom(contents));
    }

    @Override
    public void onFetchPage(@Nonnull Downloader downloader) throws IOException, ExtractionException {
        // The first request for the history feed: it stores the response for getInitialPage and
        // then, where possible, saves the token the feed offers for clearing history.
        Localization localization = service.getLocalization();

        JsonBuilder<JsonObject> json = ExtractorUtils.prepareDesktopJsonBuilder(localization, service.getContentCountry());
        json.value("browseId", "FEhistory");
        byte[] body = JsonWriter.string(json.done()).getBytes(StandardCharsets.UTF_8);
        // Assigned before the token lookup, so the early returns below still leave a usable
        // response for getInitialPage.
        browseResponse = ExtractorUtils.getJsonPostResponse("browse", body, localization);

        // These are the feed's action buttons, not content tabs. A missing or empty list returns
        // early and leaves any previously stored token unchanged.
        JsonArray tabs = browseResponse.getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer")
                .getObject("secondaryContents")
                .getObject("browseFeedActionsRenderer")
                .getArray("contents");
        if (tabs == null || tabs.isEmpty()) return;

        // The first button with a navigationEndpoint; without one nothing is saved.
        JsonObject buttonRenderer = tabs
                .stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(object -> object.getObject("buttonRenderer"))
                .filter(object -> object != null && object.has("navigationEndpoint"))
                .findFirst()
                .orElse(null);

        if (buttonRenderer == null) return;

        // Follows the button's confirm dialog down to its feedback endpoint. A missing token
        // yields null, and that null is still written below.
        String feedbackToken = buttonRenderer
                .getObject("navigationEndpoint")
                .getObject("confirmDialogEndpoint")
                .getObject("content")
                .getObject("confirmDialogRenderer")
                .getObject("confirmEndpoint")
                .getObject("feedbackEndpoint")
                .getString("feedbackToken", null);

        // Overwrites any earlier value stored under the WATCH_HISTORY_FEEDBACK_TOKEN key.
        SharedPrefsHelper.setStringPrefs(
                App.applicationContext,
                "WATCH_HISTORY_FEEDBACK_TOKEN",
                feedbackToken
        );
    }

    /**
     * Passes service and link handler to ListExtractor, which provides the service and downloader
     * fields used above.
     */
    public HistoryExtractor(StreamingService service, LinkHandler linkHandler) {
        super(service, linkHandler);
    }

}
