// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeMixOrPlaylistLockupInfoItemExtractor.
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
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItemExtractor;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Reads a playlist {@code lockupViewModel} (contentType "LOCKUP_CONTENT_TYPE_PLAYLIST"). JSON
 * paths, relative to it ({@code M} = {@code metadata.lockupMetadataViewModel}, {@code T} =
 * {@code contentImage.collectionThumbnailViewModel.primaryThumbnail.thumbnailViewModel}):
 * {@code contentId} → url (playlist?list=ID), {@code M.title.content} → name,
 * {@code T.image.sources[]} → thumbnails,
 * {@code T.overlays[].thumbnailOverlayBadgeViewModel.thumbnailBadges[0].thumbnailBadgeViewModel.text}
 * ("12 videos") → stream count,
 * {@code M.metadata.contentMetadataViewModel.metadataRows[0].metadataParts[0].text.content} →
 * uploader name, and that text's {@code commandRuns[0].onTap.innertubeCommand} (navigation endpoint)
 * → uploader url. A content id starting "RD" is a mix.
 */
public class YoutubeMixOrPlaylistLockupInfoItemExtractor implements PlaylistInfoItemExtractor {
    private final JsonObject lockupViewModel;

    public YoutubeMixOrPlaylistLockupInfoItemExtractor(final JsonObject lockupViewModel) {
        this.lockupViewModel = lockupViewModel;
    }

    private JsonObject metadata() {
        return obj(lockupViewModel, "metadata.lockupMetadataViewModel");
    }

    private JsonObject thumbnail() {
        return obj(lockupViewModel,
                "contentImage.collectionThumbnailViewModel.primaryThumbnail.thumbnailViewModel");
    }

    private JsonObject uploaderText() {
        return obj(metadata(), "metadata.contentMetadataViewModel.metadataRows.0.metadataParts.0.text");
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
    public String getUrl() throws ParsingException {
        final String id = lockupViewModel.getString("contentId");
        if (Utils.isNullOrEmpty(id)) {
            throw new ParsingException("Could not get url");
        }
        return "https://www.youtube.com/playlist?list=" + id;
    }

    @Override
    public List<Image> getThumbnails() {
        return getImagesFromThumbnailsArray(arr(thumbnail(), "image.sources"));
    }

    @Override
    public String getUploaderName() {
        return uploaderText().getString("content");
    }

    @Override
    public String getUploaderUrl() {
        return getUrlFromNavigationEndpoint(obj(uploaderText(),
                "commandRuns.0.onTap.innertubeCommand"));
    }

    @Override
    public boolean isUploaderVerified() {
        return false;
    }

    @Override
    public long getStreamCount() throws ParsingException {
        final JsonArray overlays = arr(thumbnail(), "overlays");
        for (final Object o : overlays) {
            if (o instanceof JsonObject && ((JsonObject) o).has("thumbnailOverlayBadgeViewModel")) {
                final String text = str(o,
                        "thumbnailOverlayBadgeViewModel.thumbnailBadges.0.thumbnailBadgeViewModel.text");
                if (!Utils.isNullOrEmpty(text) && text.matches(".*\\d.*")) {
                    return Utils.mixedNumberWordToLong(text);
                }
            }
        }
        return -1;
    }

    @Override
    public PlaylistInfo.PlaylistType getPlaylistType() {
        // As with the renderer stub, any content id starting "RD" gives MIX_STREAM here. The
        // library picks among its several mix types from the id's prefix.
        return lockupViewModel.getString("contentId", "").startsWith("RD")
                ? PlaylistInfo.PlaylistType.MIX_STREAM : PlaylistInfo.PlaylistType.NORMAL;
    }
}
