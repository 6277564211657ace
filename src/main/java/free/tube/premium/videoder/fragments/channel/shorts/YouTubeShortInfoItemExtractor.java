/*
 * Adapts one shortsLockupViewModel JSON object from a channel Shorts grid to NewPipe's
 * StreamInfoItemExtractor, so that StreamInfoItemsCollector can build a stream item from it. Only
 * the title, URL, thumbnail, view count and short-form check read the JSON; the other getters
 * return fixed values such as null, false, -1 or an empty list. Lookups chain through nanojson,
 * which yields empty objects and arrays for missing keys, so getters either throw ParsingException
 * or fall back to a default.
 */
package free.tube.premium.videoder.fragments.channel.shorts;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory;
import org.schabi.newpipe.extractor.stream.StreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.utils.Parser;
import org.schabi.newpipe.extractor.utils.Utils;

public class YouTubeShortInfoItemExtractor implements StreamInfoItemExtractor {

    public final JsonObject videoInfo;

    /**
     * The object is held as given and read on each getter call; nothing is parsed up front.
     */
    public YouTubeShortInfoItemExtractor(final JsonObject videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Reads overlayMetadata.primaryText.content. An absent or empty title raises ParsingException
     * instead of returning an empty name.
     */
    @Override
    public String getName() throws ParsingException {
        final String title = videoInfo
                .getObject("overlayMetadata")
                .getObject("primaryText")
                .getString("content");
        if (Utils.isNullOrEmpty(title)) {
            throw new ParsingException("Could not get name");
        }
        return title;
    }

    /**
     * The video id comes from the tap command's reelWatchEndpoint and is turned into a stream URL
     * by the YouTube link handler factory. Any exception along the way is rethrown as
     * ParsingException.
     */
    @Override
    public String getUrl() throws ParsingException {
        try {
            String videoId = videoInfo
                    .getObject("onTap")
                    .getObject("innertubeCommand")
                    .getObject("reelWatchEndpoint")
                    .getString("videoId");
            return YoutubeStreamLinkHandlerFactory.INSTANCE.getUrl(videoId);
        } catch (Exception e) {
            throw new ParsingException("Could not get url", e);
        }
    }

    @Override
    public StreamType getStreamType() {
        return StreamType.NONE;
    }

    @Override
    public boolean isAd() {
        return false;
    }

    @Override
    public long getDuration() {
        return -1;
    }

    @Override
    public String getUploaderName() {
        return null;
    }

    @Override
    public String getUploaderUrl() {
        return null;
    }
    
    @Override
    public boolean isUploaderVerified() {
        return false;
    }

    @Override
    public String getTextualUploadDate() {
        return null;
    }

    @Override
    public DateWrapper getUploadDate() {
        return null;
    }

    @Override
    public List<Image> getUploaderAvatars() {
        return Collections.emptyList();
    }

    /**
     * Only the first thumbnail source is used, with unknown height, width and resolution. An empty
     * or missing sources array gives an empty list.
     */
    @Override
    public List<Image> getThumbnails() {
        final JsonArray thumbnails = videoInfo
                .getObject("thumbnail")
                .getArray("sources");

        if (!thumbnails.isEmpty()) {
            return Collections.singletonList(new Image(
                    ((JsonObject) thumbnails.get(0)).getString("url"),
                    Image.HEIGHT_UNKNOWN,
                    Image.WIDTH_UNKNOWN,
                    Image.ResolutionLevel.UNKNOWN));
        }
        return Collections.emptyList();
    }

    @Override
    public String getShortDescription() {
        return null;
    }

    /**
     * Tries three sources in turn and returns the first that parses, or -1 if none does.
     */
    @Override
    public long getViewCount() {
        final String viewText = videoInfo
                .getObject("overlayMetadata")
                .getObject("secondaryText")
                .getString("content");
        if (!Utils.isNullOrEmpty(viewText)) {
            try {
                // "No views" means 0 and "recommended" means unknown (-1). Abbreviated counts like
                // "1.2K views" are parsed as mixed number words. Otherwise all non-digits are
                // stripped, so "1,234 views" gives 1234. Text with no digits fails to parse and
                // falls through.
                if (viewText.toLowerCase().contains("no views")) {
                    return 0;
                }
                if (viewText.toLowerCase().contains("recommended")) {
                    return -1;
                }
                if (viewText.matches("(?s).*\\d\\s*[KMBkmb]\\b.*")) {
                    return Utils.mixedNumberWordToLong(viewText);
                }
                return Long.parseLong(viewText.replaceAll("\\D+",""));
            } catch (Exception ignored) { }
        }

        // Second source: a count at the end of the title's accessibility label. For example,
        // "1,234 views" gives 1234 once the comma is removed. A label without that ending makes
        // matchGroup throw, and the code falls through.
        try {
            return Long.parseLong(Utils.removeNonDigitCharacters(Parser.matchGroup("([\\d,]+) views$", videoInfo.getObject("title").getObject("accessibility").getObject("accessibilityData").getString("label", ""), 1)));
        } catch (Exception ignored) { }

        /* Abbreviated counts like "367K views" make "Parser.matchGroup" fail because it expects digits,
           so they are parsed as mixed number words instead
        */

        try {
            // Text Like "6.1M views" or "2.7K views"
            if(videoInfo.has("videoInfo")) {
                return Utils.mixedNumberWordToLong(videoInfo.getObject("videoInfo").getArray("runs").getObject(0).getString("text", null));
            } else if (videoInfo.has("shortViewCountText")) {
                return Utils.mixedNumberWordToLong(videoInfo.getObject("shortViewCountText").getArray("runs").getObject(0).getString("text", null));
            }
        } catch (Exception ignored) { }

        // -1 means no source gave a usable count.
        return -1;
    }

    /**
     * Checks three signals in order and stops at the first that says yes. These are a
     * WEB_PAGE_TYPE_SHORTS page type on the navigation endpoint, then a reelWatchEndpoint under
     * that endpoint, then the first time-status overlay whose style is SHORTS or whose icon type
     * contains "shorts". Any exception while reading is wrapped in ParsingException.
     */
    @Override
    public boolean isShortFormContent() throws ParsingException {
        try {
            final String webPageType = videoInfo
                    .getObject("navigationEndpoint")
                    .getObject("commandMetadata")
                    .getObject("webCommandMetadata")
                    .getString("webPageType");
            boolean shorts = !Utils.isNullOrEmpty(webPageType) && webPageType.equals("WEB_PAGE_TYPE_SHORTS");
            if (!shorts) {
                shorts = videoInfo
                        .getObject("navigationEndpoint")
                        .has("reelWatchEndpoint");
            }
            if (!shorts) {
                final JsonObject thumbnailOverlay = videoInfo.getArray("thumbnailOverlays")
                        .stream()
                        .filter(JsonObject.class::isInstance)
                        .map(JsonObject.class::cast)
                        .filter(thumbnail -> thumbnail.has("thumbnailOverlayTimeStatusRenderer"))
                        .map(c -> c.getObject("thumbnailOverlayTimeStatusRenderer"))
                        .findFirst()
                        .orElse(null);

                // Without a time-status overlay the result stays false.
                if(!Utils.isNullOrEmpty(thumbnailOverlay)) {
                    final boolean shorts1 = thumbnailOverlay.getString("style", "").equalsIgnoreCase("SHORTS");
                    final boolean shorts2 = thumbnailOverlay.getObject("icon").getString("iconType", "").toLowerCase().contains("shorts");

                    shorts = shorts1 || shorts2;
                }
            }
            return shorts;
        } catch (final Exception e) {
            throw new ParsingException("Could not determine if this is short-form content", e);
        }
    }
}
