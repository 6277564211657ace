// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemExtractor.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.arr;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getImagesFromThumbnailsArray;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getTextFromObject;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getUrlFromNavigationEndpoint;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.obj;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.str;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory;
import org.schabi.newpipe.extractor.stream.StreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Reads one video renderer: {@code videoRenderer}, {@code gridVideoRenderer},
 * {@code compactVideoRenderer} or {@code playlistVideoRenderer}. JSON paths, relative to it:
 * <ul>
 * <li>{@code videoId} → url; {@code title} (text object) → name</li>
 * <li>{@code lengthText} (text "h:mm:ss" / "m:ss") or {@code lengthSeconds} (string), else
 * {@code thumbnailOverlays[].thumbnailOverlayTimeStatusRenderer.text} → duration</li>
 * <li>live when {@code badges[].metadataBadgeRenderer.style} is "BADGE_STYLE_TYPE_LIVE_NOW" or
 * {@code thumbnailOverlays[].thumbnailOverlayTimeStatusRenderer.style} is "LIVE"</li>
 * <li>{@code ownerText}, else {@code longBylineText}, else {@code shortBylineText}: text → uploader
 * name; its {@code runs[0].navigationEndpoint.browseEndpoint.browseId} → uploader url</li>
 * <li>{@code channelThumbnailSupportedRenderers.channelThumbnailWithLinkRenderer.thumbnail.thumbnails[]}
 * or {@code channelThumbnail.thumbnails[]} → uploader avatars; {@code ownerBadges[]} → verified</li>
 * <li>{@code publishedTimeText} (text, e.g. "3 days ago") → upload date</li>
 * <li>{@code viewCountText} (text "1,234 views", "No views", "12 watching"), else
 * {@code shortViewCountText} ("1.2M views"), else {@code videoInfo.runs[0].text} → view count</li>
 * <li>{@code thumbnail.thumbnails[]} → thumbnails;
 * {@code detailedMetadataSnippets[0].snippetText} or {@code descriptionSnippet} → short description</li>
 * <li>short-form when {@code navigationEndpoint.reelWatchEndpoint} is present or
 * {@code navigationEndpoint.commandMetadata.webCommandMetadata.webPageType} is "WEB_PAGE_TYPE_SHORTS"</li>
 * </ul>
 */
public class YoutubeStreamInfoItemExtractor implements StreamInfoItemExtractor {
    private final JsonObject videoInfo;
    private final TimeAgoParser timeAgoParser;

    public YoutubeStreamInfoItemExtractor(final JsonObject videoInfoItem,
                                          final TimeAgoParser timeAgoParser) {
        this.videoInfo = videoInfoItem;
        this.timeAgoParser = timeAgoParser;
    }

    @Override
    public StreamType getStreamType() {
        for (final Object badge : arr(videoInfo, "badges")) {
            if ("BADGE_STYLE_TYPE_LIVE_NOW".equals(str(badge, "metadataBadgeRenderer.style"))) {
                return StreamType.LIVE_STREAM;
            }
        }
        return "LIVE".equals(str(timeStatusOverlay(), "style")) ? StreamType.LIVE_STREAM
                : StreamType.VIDEO_STREAM;
    }

    private JsonObject timeStatusOverlay() {
        for (final Object o : arr(videoInfo, "thumbnailOverlays")) {
            if (o instanceof JsonObject && ((JsonObject) o).has("thumbnailOverlayTimeStatusRenderer")) {
                return obj(o, "thumbnailOverlayTimeStatusRenderer");
            }
        }
        return new JsonObject();
    }

    @Override
    public boolean isAd() {
        // Always false in this stub, whereas the library's extractor reports premium entries and
        // entries titled "[Private video]" or "[Deleted video]" as ads.
        return false;
    }

    @Override
    public String getUrl() throws ParsingException {
        final String videoId = str(videoInfo, "videoId");
        if (Utils.isNullOrEmpty(videoId)) {
            throw new ParsingException("Could not get url");
        }
        return YoutubeStreamLinkHandlerFactory.INSTANCE.getUrl(videoId);
    }

    @Override
    public String getName() throws ParsingException {
        final String name = getTextFromObject(obj(videoInfo, "title"));
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get name");
        }
        return name;
    }

    @Override
    public long getDuration() throws ParsingException {
        if (getStreamType() == StreamType.LIVE_STREAM) {
            return -1;
        }
        String duration = getTextFromObject(obj(videoInfo, "lengthText"));
        if (Utils.isNullOrEmpty(duration) && videoInfo.isString("lengthSeconds")) {
            return Long.parseLong(videoInfo.getString("lengthSeconds"));
        }
        if (Utils.isNullOrEmpty(duration)) {
            duration = getTextFromObject(obj(timeStatusOverlay(), "text"));
        }
        if (Utils.isNullOrEmpty(duration)) {
            if (isShortFormContent()) {
                return 0;
            }
            throw new ParsingException("Could not get duration");
        }
        return parseDuration(duration);
    }

    /** "1:02:03" → 3723; "4:13" → 253. */
    public static long parseDuration(final String input) throws ParsingException {
        long seconds = 0;
        for (final String part : input.trim().split("[:.]")) {
            try {
                // Every part is weighted by 60 here, so "1:00:00:00" gives 216000. The library's
                // duration parser treats a fourth leading part as days (times 24 hours) and
                // rejects inputs with more than four parts.
                seconds = seconds * 60 + Long.parseLong(Utils.removeNonDigitCharacters(part));
            } catch (final NumberFormatException e) {
                throw new ParsingException("Could not parse duration \"" + input + "\"", e);
            }
        }
        return seconds;
    }

    private JsonObject byline() {
        for (final String key : new String[]{"ownerText", "longBylineText", "shortBylineText"}) {
            if (videoInfo.has(key)) {
                return obj(videoInfo, key);
            }
        }
        return new JsonObject();
    }

    @Override
    public String getUploaderName() throws ParsingException {
        final String name = getTextFromObject(byline());
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get uploader name");
        }
        return name;
    }

    @Override
    public String getUploaderUrl() throws ParsingException {
        final String url = getUrlFromNavigationEndpoint(obj(byline(), "runs.0.navigationEndpoint"));
        if (Utils.isNullOrEmpty(url)) {
            throw new ParsingException("Could not get uploader url");
        }
        return url;
    }

    @Override
    public List<Image> getUploaderAvatars() {
        final JsonArray avatars = arr(videoInfo,
                "channelThumbnailSupportedRenderers.channelThumbnailWithLinkRenderer.thumbnail.thumbnails");
        return getImagesFromThumbnailsArray(!avatars.isEmpty() ? avatars
                : arr(videoInfo, "channelThumbnail.thumbnails"));
    }

    @Override
    public boolean isUploaderVerified() {
        return YoutubeParsingHelper.isVerified(arr(videoInfo, "ownerBadges"));
    }

    @Override
    public String getTextualUploadDate() {
        return getTextFromObject(obj(videoInfo, "publishedTimeText"));
    }

    @Override
    public DateWrapper getUploadDate() throws ParsingException {
        final String textualUploadDate = getTextualUploadDate();
        if (timeAgoParser == null || Utils.isNullOrEmpty(textualUploadDate)) {
            return null;
        }
        return timeAgoParser.parse(textualUploadDate);
    }

    @Override
    public long getViewCount() throws ParsingException {
        String text = getTextFromObject(obj(videoInfo, "viewCountText"));
        if (Utils.isNullOrEmpty(text)) {
            text = getTextFromObject(obj(videoInfo, "shortViewCountText"));
        }
        if (Utils.isNullOrEmpty(text)) {
            text = str(videoInfo, "videoInfo.runs.0.text");
        }
        if (Utils.isNullOrEmpty(text)) {
            return -1;
        }
        if (text.toLowerCase().contains("no views")) {
            return 0;
        }
        return Utils.mixedNumberWordToLong(text);
    }

    @Override
    public List<Image> getThumbnails() {
        return getImagesFromThumbnailsArray(arr(videoInfo, "thumbnail.thumbnails"));
    }

    @Override
    public String getShortDescription() {
        if (videoInfo.has("detailedMetadataSnippets")) {
            return getTextFromObject(obj(videoInfo, "detailedMetadataSnippets.0.snippetText"));
        }
        return getTextFromObject(obj(videoInfo, "descriptionSnippet"));
    }

    @Override
    public boolean isShortFormContent() {
        final JsonObject endpoint = obj(videoInfo, "navigationEndpoint");
        return endpoint.has("reelWatchEndpoint") || "WEB_PAGE_TYPE_SHORTS".equals(
                str(endpoint, "commandMetadata.webCommandMetadata.webPageType"));
    }
}
