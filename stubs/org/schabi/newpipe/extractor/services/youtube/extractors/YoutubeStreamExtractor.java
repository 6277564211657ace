// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamExtractor.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.arr;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.body;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getImagesFromThumbnailsArray;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getJsonPostResponse;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getTextFromObject;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.obj;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.prepareDesktopJsonBuilder;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.str;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.MultiInfoItemsCollector;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.DeliveryMethod;
import org.schabi.newpipe.extractor.stream.Description;
import org.schabi.newpipe.extractor.stream.StreamExtractor;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.stream.SubtitlesStream;
import org.schabi.newpipe.extractor.stream.VideoStream;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * One video. Fetch: POST youtubei/v1/player and youtubei/v1/next, each with
 * {@code {"context", "videoId": id, "contentCheckOk": true, "racyCheckOk": true}}.
 * <p>From the player answer ({@code P}):
 * <ul>
 * <li>{@code P.playabilityStatus.status} must be "OK" (else {@code P.playabilityStatus.reason} is the
 * error message)</li>
 * <li>{@code P.videoDetails}: {@code videoId, title, lengthSeconds} (string), {@code viewCount} (string),
 * {@code author, channelId, shortDescription, isLiveContent, isLive} (booleans),
 * {@code thumbnail.thumbnails[]}, {@code keywords[]}</li>
 * <li>{@code P.streamingData.formats[]} → video streams (video and audio);
 * {@code P.streamingData.adaptiveFormats[]} → video-only streams when {@code mimeType} starts "video/",
 * audio streams when it starts "audio/". Each format: {@code itag, url, mimeType}
 * (e.g. "video/mp4; codecs=\"avc1.4d401e, mp4a.40.2\""), {@code bitrate, averageBitrate, width,
 * height, fps, qualityLabel} ("720p"), {@code quality}</li>
 * <li>{@code P.streamingData.hlsManifestUrl}, {@code P.streamingData.dashManifestUrl}</li>
 * <li>{@code P.microformat.playerMicroformatRenderer}: {@code publishDate} or {@code uploadDate}
 * ("2024-01-15" or ISO-8601 with offset), {@code category}</li>
 * <li>{@code P.captions.playerCaptionsTracklistRenderer.captionTracks[]}: {@code baseUrl, languageCode,
 * kind} ("asr" = auto-generated), {@code name} (text)</li>
 * </ul>
 * From the next answer ({@code N}), {@code C} = {@code N.contents.twoColumnWatchNextResults}:
 * <ul>
 * <li>{@code C.results.results.contents[].videoPrimaryInfoRenderer}: {@code title} (text),
 * {@code dateText} (text) → textual upload date, and the like count: the digits of the first of
 * {@code videoActions.menuRenderer.topLevelButtons[].segmentedLikeDislikeButtonViewModel.likeButtonViewModel
 * .likeButtonViewModel.toggleButtonViewModel.toggleButtonViewModel.defaultButtonViewModel.buttonViewModel
 * .accessibilityText} or
 * {@code videoActions.menuRenderer.topLevelButtons[].toggleButtonRenderer.defaultText.accessibility
 * .accessibilityData.label} ("1,234 likes")</li>
 * <li>{@code C.results.results.contents[].videoSecondaryInfoRenderer.owner.videoOwnerRenderer}:
 * {@code title} (text; runs[0].navigationEndpoint.browseEndpoint.browseId → uploader url),
 * {@code thumbnail.thumbnails[]} → avatars, {@code subscriberCountText} (text "1.2M subscribers"),
 * {@code badges[]} → verified</li>
 * <li>{@code C.results.results.contents[].videoSecondaryInfoRenderer.attributedDescription.content}
 * (else {@code .description}, text) → description, else {@code P.videoDetails.shortDescription}</li>
 * <li>{@code C.secondaryResults.secondaryResults.results[]} → related items (see YoutubeItems)</li>
 * </ul>
 */
public class YoutubeStreamExtractor extends StreamExtractor {
    private JsonObject playerResponse;
    private JsonObject nextResponse;

    public YoutubeStreamExtractor(final StreamingService service, final LinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(final Downloader downloader) throws IOException, ExtractionException {
        final String videoId = getId();
        playerResponse = getJsonPostResponse("player", body(prepareDesktopJsonBuilder(
                getExtractorLocalization(), getExtractorContentCountry())
                .value("videoId", videoId).value("contentCheckOk", true).value("racyCheckOk", true)),
                getExtractorLocalization());
        final JsonObject status = obj(playerResponse, "playabilityStatus");
        final String state = status.getString("status", "");
        // Any status other than "OK" becomes a plain ContentNotAvailableException carrying the
        // reason text in this stub, while the library throws more specific subclasses for cases
        // such as age-restricted, geo-blocked or paid videos.
        if (!state.equalsIgnoreCase("OK")) {
            final String reason = status.getString("reason", state);
            throw new ContentNotAvailableException("Got error: \"" + reason + "\"");
        }
        nextResponse = getJsonPostResponse("next", body(prepareDesktopJsonBuilder(
                getExtractorLocalization(), getExtractorContentCountry())
                .value("videoId", videoId).value("contentCheckOk", true).value("racyCheckOk", true)),
                getExtractorLocalization());
    }

    private JsonObject details() {
        return obj(playerResponse, "videoDetails");
    }

    private JsonObject streamingData() {
        return obj(playerResponse, "streamingData");
    }

    private JsonObject microformat() {
        return obj(playerResponse, "microformat.playerMicroformatRenderer");
    }

    private JsonObject watchResult(final String key) {
        for (final Object o : arr(nextResponse,
                "contents.twoColumnWatchNextResults.results.results.contents")) {
            if (o instanceof JsonObject && ((JsonObject) o).has(key)) {
                return ((JsonObject) o).getObject(key);
            }
        }
        return new JsonObject();
    }

    private JsonObject owner() {
        return obj(watchResult("videoSecondaryInfoRenderer"), "owner.videoOwnerRenderer");
    }

    @Override
    public String getName() throws ParsingException {
        assertPageFetched();
        String title = details().getString("title");
        if (Utils.isNullOrEmpty(title)) {
            title = getTextFromObject(obj(watchResult("videoPrimaryInfoRenderer"), "title"));
        }
        if (Utils.isNullOrEmpty(title)) {
            throw new ParsingException("Could not get name");
        }
        return title;
    }

    @Override
    public String getTextualUploadDate() {
        final String date = microformat().getString("publishDate", microformat().getString("uploadDate"));
        if (!Utils.isNullOrEmpty(date)) {
            return date;
        }
        return getTextFromObject(obj(watchResult("videoPrimaryInfoRenderer"), "dateText"));
    }

    @Override
    public DateWrapper getUploadDate() throws ParsingException {
        final String date = microformat().getString("publishDate", microformat().getString("uploadDate"));
        if (Utils.isNullOrEmpty(date)) {
            final String text = getTextualUploadDate();
            return Utils.isNullOrEmpty(text) ? null : getTimeAgoParser().parse(text);
        }
        try {
            return date.length() == 10
                    ? new DateWrapper(LocalDate.parse(date).atStartOfDay().atOffset(ZoneOffset.UTC), true)
                    : new DateWrapper(OffsetDateTime.parse(date));
        } catch (final RuntimeException e) {
            throw new ParsingException("Could not parse upload date \"" + date + "\"", e);
        }
    }

    @Override
    public List<Image> getThumbnails() {
        return getImagesFromThumbnailsArray(arr(details(), "thumbnail.thumbnails"));
    }

    @Override
    public Description getDescription() {
        final JsonObject secondary = watchResult("videoSecondaryInfoRenderer");
        String text = str(secondary, "attributedDescription.content");
        if (Utils.isNullOrEmpty(text)) {
            text = getTextFromObject(obj(secondary, "description"));
        }
        if (Utils.isNullOrEmpty(text)) {
            text = details().getString("shortDescription", "");
        }
        // The description is always returned as PLAIN_TEXT here, whereas the library turns an
        // attributedDescription into HTML with its links kept.
        return new Description(text, Description.PLAIN_TEXT);
    }

    @Override
    public long getLength() throws ParsingException {
        final String length = details().getString("lengthSeconds");
        if (Utils.isNullOrEmpty(length)) {
            if (getStreamType() == StreamType.LIVE_STREAM) {
                return 0;
            }
            throw new ParsingException("Could not get duration");
        }
        return Long.parseLong(length);
    }

    @Override
    public long getViewCount() throws ParsingException {
        final String views = details().getString("viewCount");
        if (Utils.isNullOrEmpty(views)) {
            return -1;
        }
        return Long.parseLong(Utils.removeNonDigitCharacters(views));
    }

    @Override
    public long getLikeCount() throws ParsingException {
        for (final Object o : arr(watchResult("videoPrimaryInfoRenderer"),
                "videoActions.menuRenderer.topLevelButtons")) {
            if (!(o instanceof JsonObject)) {
                continue;
            }
            final JsonObject button = (JsonObject) o;
            String label = null;
            if (button.has("segmentedLikeDislikeButtonViewModel")) {
                label = str(button,
                        "segmentedLikeDislikeButtonViewModel.likeButtonViewModel."
                        + "likeButtonViewModel.toggleButtonViewModel.toggleButtonViewModel."
                        + "defaultButtonViewModel.buttonViewModel.accessibilityText");
            } else if (button.has("toggleButtonRenderer")) {
                label = str(button,
                        "toggleButtonRenderer.defaultText.accessibility.accessibilityData.label");
            }
            if (!Utils.isNullOrEmpty(label)) {
                final String digits = Utils.removeNonDigitCharacters(label);
                return digits.isEmpty() ? 0 : Long.parseLong(digits);
            }
        }
        return -1;
    }

    @Override
    public String getUploaderUrl() throws ParsingException {
        final String channelId = details().getString("channelId");
        if (!Utils.isNullOrEmpty(channelId)) {
            return "https://www.youtube.com/channel/" + channelId;
        }
        final String url = YoutubeParsingHelper.getUrlFromNavigationEndpoint(obj(owner(),
                "title.runs.0.navigationEndpoint"));
        if (Utils.isNullOrEmpty(url)) {
            throw new ParsingException("Could not get uploader url");
        }
        return url;
    }

    @Override
    public String getUploaderName() throws ParsingException {
        String author = details().getString("author");
        if (Utils.isNullOrEmpty(author)) {
            author = getTextFromObject(obj(owner(), "title"));
        }
        if (Utils.isNullOrEmpty(author)) {
            throw new ParsingException("Could not get uploader name");
        }
        return author;
    }

    @Override
    public boolean isUploaderVerified() {
        return YoutubeParsingHelper.isVerified(arr(owner(), "badges"));
    }

    @Override
    public List<Image> getUploaderAvatars() {
        return getImagesFromThumbnailsArray(arr(owner(), "thumbnail.thumbnails"));
    }

    @Override
    public long getUploaderSubscriberCount() throws ParsingException {
        final String text = getTextFromObject(obj(owner(), "subscriberCountText"));
        return Utils.isNullOrEmpty(text) ? UNKNOWN_SUBSCRIBER_COUNT : Utils.mixedNumberWordToLong(text);
    }

    @Override
    public String getDashMpdUrl() {
        return streamingData().getString("dashManifestUrl", "");
    }

    @Override
    public String getHlsUrl() {
        return streamingData().getString("hlsManifestUrl", "");
    }

    private static MediaFormat formatOf(final String mimeType) {
        return MediaFormat.getFromMimeType(mimeType.split(";")[0].trim());
    }

    private static String codecsOf(final String mimeType) {
        final int i = mimeType.indexOf("codecs=\"");
        return i < 0 ? null : mimeType.substring(i + 8, mimeType.indexOf('"', i + 8));
    }

    private List<VideoStream> videoStreams(final String key, final boolean videoOnly) {
        final List<VideoStream> streams = new ArrayList<>();
        for (final Object o : arr(streamingData(), key)) {
            final JsonObject f = (JsonObject) o;
            final String mimeType = f.getString("mimeType", "");
            // Formats with no plain "url" field are skipped in this stub, including those that
            // carry a signatureCipher; the library deciphers such entries and builds their URLs.
            if (!mimeType.startsWith("video/") || Utils.isNullOrEmpty(f.getString("url"))) {
                continue;
            }
            final String quality = f.getString("qualityLabel", f.getInt("height") + "p");
            streams.add(new VideoStream.Builder()
                    .setId(String.valueOf(f.getInt("itag")))
                    .setContent(f.getString("url"), true)
                    .setMediaFormat(formatOf(mimeType))
                    .setDeliveryMethod(DeliveryMethod.PROGRESSIVE_HTTP)
                    .setResolution(quality)
                    .setIsVideoOnly(videoOnly)
                    .setItag(f.getInt("itag"))
                    .setBitrate(f.getInt("bitrate"))
                    .setSize(f.getInt("width"), f.getInt("height"))
                    .setFps(f.getInt("fps"))
                    .setQuality(f.getString("quality"))
                    .setCodec(codecsOf(mimeType))
                    .build());
        }
        return streams;
    }

    @Override
    public List<VideoStream> getVideoStreams() {
        return videoStreams("formats", false);
    }

    @Override
    public List<VideoStream> getVideoOnlyStreams() {
        return videoStreams("adaptiveFormats", true);
    }

    @Override
    public List<AudioStream> getAudioStreams() {
        final List<AudioStream> streams = new ArrayList<>();
        for (final Object o : arr(streamingData(), "adaptiveFormats")) {
            final JsonObject f = (JsonObject) o;
            final String mimeType = f.getString("mimeType", "");
            if (!mimeType.startsWith("audio/") || Utils.isNullOrEmpty(f.getString("url"))) {
                continue;
            }
            streams.add(new AudioStream.Builder()
                    .setId(String.valueOf(f.getInt("itag")))
                    .setContent(f.getString("url"), true)
                    .setMediaFormat(formatOf(mimeType))
                    .setDeliveryMethod(DeliveryMethod.PROGRESSIVE_HTTP)
                    .setAverageBitrate(f.getInt("averageBitrate", f.getInt("bitrate")) / 1000)
                    .setItag(f.getInt("itag"))
                    .setCodec(codecsOf(mimeType))
                    .build());
        }
        return streams;
    }

    @Override
    public List<SubtitlesStream> getSubtitlesDefault() {
        final List<SubtitlesStream> subtitles = new ArrayList<>();
        for (final Object o : arr(playerResponse,
                "captions.playerCaptionsTracklistRenderer.captionTracks")) {
            final JsonObject track = (JsonObject) o;
            final String baseUrl = track.getString("baseUrl");
            if (Utils.isNullOrEmpty(baseUrl)) {
                continue;
            }
            subtitles.add(new SubtitlesStream(MediaFormat.VTT, track.getString("languageCode", ""),
                    baseUrl + (baseUrl.contains("?") ? "&" : "?") + "fmt=vtt",
                    "asr".equals(track.getString("kind")),
                    getTextFromObject(obj(track, "name"))));
        }
        return subtitles;
    }

    @Override
    public StreamType getStreamType() {
        final JsonObject details = details();
        if (details.getBoolean("isLive") || details.getBoolean("isLiveContent")
                && Utils.isNullOrEmpty(details.getString("lengthSeconds"))) {
            return StreamType.LIVE_STREAM;
        }
        return details.getBoolean("isLiveContent") ? StreamType.POST_LIVE_STREAM : StreamType.VIDEO_STREAM;
    }

    @Override
    public MultiInfoItemsCollector getRelatedItems() {
        final MultiInfoItemsCollector collector = new MultiInfoItemsCollector(getServiceId());
        final JsonArray results = arr(nextResponse,
                "contents.twoColumnWatchNextResults.secondaryResults.secondaryResults.results");
        YoutubeItems.collect(collector, results, getTimeAgoParser());
        return collector;
    }

    @Override
    public String getErrorMessage() {
        return playerResponse == null ? null
                : str(playerResponse, "playabilityStatus.reason");
    }

    @Override
    public String getCategory() {
        return microformat().getString("category", "");
    }

    @Override
    public List<String> getTags() {
        final List<String> tags = new ArrayList<>();
        for (final Object o : arr(details(), "keywords")) {
            if (o instanceof String) {
                tags.add((String) o);
            }
        }
        return tags;
    }
}
