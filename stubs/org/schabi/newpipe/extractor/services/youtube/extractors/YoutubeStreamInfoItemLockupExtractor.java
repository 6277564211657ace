// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemLockupExtractor.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.arr;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getImagesFromThumbnailsArray;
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
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory;
import org.schabi.newpipe.extractor.stream.StreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Reads a video {@code lockupViewModel} (contentType "LOCKUP_CONTENT_TYPE_VIDEO"). JSON paths,
 * relative to it ({@code M} = {@code metadata.lockupMetadataViewModel}):
 * <ul>
 * <li>{@code contentId} → url; {@code M.title.content} → name</li>
 * <li>{@code contentImage.thumbnailViewModel.image.sources[]} ({@code url,width,height}) → thumbnails</li>
 * <li>{@code contentImage.thumbnailViewModel.overlays[].thumbnailOverlayBadgeViewModel.thumbnailBadges[0]
 * .thumbnailBadgeViewModel.text} → duration ("4:13"), or live when it is "LIVE"</li>
 * <li>{@code M.metadata.contentMetadataViewModel.metadataRows[0].metadataParts[0].text.content} → uploader
 * name</li>
 * <li>{@code M.metadata.contentMetadataViewModel.metadataRows[1].metadataParts[0].text.content} → views
 * ("1.2M views"); {@code ...metadataRows[1].metadataParts[1].text.content} → upload date ("2 days ago")</li>
 * <li>{@code M.image.decoratedAvatarViewModel.avatar.avatarViewModel.image.sources[]} → uploader avatars;
 * {@code M.image.decoratedAvatarViewModel.rendererContext.commandContext.onTap.innertubeCommand} (a
 * navigation endpoint with {@code browseEndpoint.browseId}) → uploader url</li>
 * </ul>
 */
public class YoutubeStreamInfoItemLockupExtractor implements StreamInfoItemExtractor {
    private final JsonObject lockupViewModel;
    private final TimeAgoParser timeAgoParser;

    public YoutubeStreamInfoItemLockupExtractor(final JsonObject lockupViewModel,
                                                final TimeAgoParser timeAgoParser) {
        this.lockupViewModel = lockupViewModel;
        this.timeAgoParser = timeAgoParser;
    }

    private JsonObject metadata() {
        return obj(lockupViewModel, "metadata.lockupMetadataViewModel");
    }

    private String part(final int row, final int part) {
        return str(metadata(), "metadata.contentMetadataViewModel.metadataRows." + row
                + ".metadataParts." + part + ".text.content");
    }

    private String badgeText() {
        final JsonArray overlays = arr(lockupViewModel, "contentImage.thumbnailViewModel.overlays");
        for (final Object o : overlays) {
            if (o instanceof JsonObject && ((JsonObject) o).has("thumbnailOverlayBadgeViewModel")) {
                return str(o,
                        "thumbnailOverlayBadgeViewModel.thumbnailBadges.0.thumbnailBadgeViewModel."
                        + "text");
            }
        }
        return null;
    }

    @Override
    public StreamType getStreamType() {
        return "LIVE".equalsIgnoreCase(badgeText()) ? StreamType.LIVE_STREAM : StreamType.VIDEO_STREAM;
    }

    @Override
    public boolean isAd() {
        return false;
    }

    @Override
    public String getUrl() throws ParsingException {
        final String id = lockupViewModel.getString("contentId");
        if (Utils.isNullOrEmpty(id)) {
            throw new ParsingException("Could not get url");
        }
        return YoutubeStreamLinkHandlerFactory.INSTANCE.getUrl(id);
    }

    @Override
    public String getName() throws ParsingException {
        final String name = str(metadata(), "title.content");
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get name");
        }
        return name;
    }

    @Override
    public long getDuration() throws ParsingException {
        final String text = badgeText();
        if (getStreamType() == StreamType.LIVE_STREAM || Utils.isNullOrEmpty(text)) {
            return -1;
        }
        return YoutubeStreamInfoItemExtractor.parseDuration(text);
    }

    @Override
    public long getViewCount() throws ParsingException {
        final String text = part(1, 0);
        if (Utils.isNullOrEmpty(text)) {
            return -1;
        }
        return text.toLowerCase().contains("no views") ? 0 : Utils.mixedNumberWordToLong(text);
    }

    @Override
    public String getUploaderName() throws ParsingException {
        return part(0, 0);
    }

    private JsonObject avatar() {
        return obj(metadata(), "image.decoratedAvatarViewModel");
    }

    @Override
    public String getUploaderUrl() {
        return getUrlFromNavigationEndpoint(obj(avatar(),
                "rendererContext.commandContext.onTap.innertubeCommand"));
    }

    @Override
    public List<Image> getUploaderAvatars() {
        return getImagesFromThumbnailsArray(arr(avatar(), "avatar.avatarViewModel.image.sources"));
    }

    @Override
    public boolean isUploaderVerified() {
        return false;
    }

    @Override
    public String getTextualUploadDate() {
        return part(1, 1);
    }

    @Override
    public DateWrapper getUploadDate() throws ParsingException {
        final String text = getTextualUploadDate();
        return timeAgoParser == null || Utils.isNullOrEmpty(text) ? null : timeAgoParser.parse(text);
    }

    @Override
    public List<Image> getThumbnails() {
        return getImagesFromThumbnailsArray(arr(lockupViewModel,
                "contentImage.thumbnailViewModel.image.sources"));
    }
}
