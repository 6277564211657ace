// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeReelInfoItemExtractor.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.arr;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getImagesFromThumbnailsArray;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getTextFromObject;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.obj;

import com.grack.nanojson.JsonObject;

import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory;
import org.schabi.newpipe.extractor.stream.StreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Reads a {@code reelItemRenderer} (a short): {@code videoId} → url, {@code headline} (text) →
 * name, {@code thumbnail.thumbnails[]} → thumbnails, {@code viewCountText} (text "1.2M views") →
 * views. No uploader, date or duration.
 */
public class YoutubeReelInfoItemExtractor implements StreamInfoItemExtractor {
    private final JsonObject reelInfo;

    public YoutubeReelInfoItemExtractor(final JsonObject reelInfo) {
        this.reelInfo = reelInfo;
    }

    @Override
    public String getName() throws ParsingException {
        final String name = getTextFromObject(obj(reelInfo, "headline"));
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get name");
        }
        return name;
    }

    @Override
    public String getUrl() throws ParsingException {
        final String videoId = reelInfo.getString("videoId");
        if (Utils.isNullOrEmpty(videoId)) {
            throw new ParsingException("Could not get url");
        }
        return YoutubeStreamLinkHandlerFactory.INSTANCE.getUrl(videoId);
    }

    @Override
    public List<Image> getThumbnails() {
        return getImagesFromThumbnailsArray(arr(reelInfo, "thumbnail.thumbnails"));
    }

    @Override
    public StreamType getStreamType() {
        return StreamType.VIDEO_STREAM;
    }

    @Override
    public long getViewCount() throws ParsingException {
        final String text = getTextFromObject(obj(reelInfo, "viewCountText"));
        if (Utils.isNullOrEmpty(text)) {
            return -1;
        }
        return text.toLowerCase().contains("no views") ? 0 : Utils.mixedNumberWordToLong(text);
    }

    @Override
    public boolean isShortFormContent() {
        return true;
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
}
