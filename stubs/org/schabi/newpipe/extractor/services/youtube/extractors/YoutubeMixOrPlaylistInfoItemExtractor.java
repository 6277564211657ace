// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeMixOrPlaylistInfoItemExtractor.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.arr;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getImagesFromThumbnailsArray;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getTextFromObject;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getUrlFromNavigationEndpoint;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.obj;

import com.grack.nanojson.JsonObject;

import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItemExtractor;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Reads a {@code playlistRenderer}, {@code gridPlaylistRenderer}, {@code compactPlaylistRenderer},
 * {@code radioRenderer} or {@code compactRadioRenderer}: {@code playlistId} → url, {@code title}
 * (text) → name, {@code thumbnails[0].thumbnails[]} or {@code thumbnail.thumbnails[]} →
 * thumbnails, {@code videoCount} (string) or {@code videoCountText} / {@code videoCountShortText}
 * (text) → stream count, {@code longBylineText} or {@code shortBylineText} (text; its
 * {@code runs[0].navigationEndpoint}) → uploader name and url, {@code ownerBadges[]} → verified.
 * A playlist id starting "RD" is a mix.
 */
public class YoutubeMixOrPlaylistInfoItemExtractor implements PlaylistInfoItemExtractor {
    private final JsonObject playlistInfoItem;

    public YoutubeMixOrPlaylistInfoItemExtractor(final JsonObject playlistInfoItem) {
        this.playlistInfoItem = playlistInfoItem;
    }

    @Override
    public String getName() throws ParsingException {
        final String name = getTextFromObject(obj(playlistInfoItem, "title"));
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get name");
        }
        return name;
    }

    @Override
    public String getUrl() throws ParsingException {
        final String id = playlistInfoItem.getString("playlistId");
        if (Utils.isNullOrEmpty(id)) {
            throw new ParsingException("Could not get url");
        }
        return "https://www.youtube.com/playlist?list=" + id;
    }

    @Override
    public List<Image> getThumbnails() {
        if (playlistInfoItem.has("thumbnails")) {
            return getImagesFromThumbnailsArray(arr(playlistInfoItem, "thumbnails.0.thumbnails"));
        }
        return getImagesFromThumbnailsArray(arr(playlistInfoItem, "thumbnail.thumbnails"));
    }

    private JsonObject byline() {
        return playlistInfoItem.has("longBylineText") ? obj(playlistInfoItem, "longBylineText")
                : obj(playlistInfoItem, "shortBylineText");
    }

    @Override
    public String getUploaderName() {
        return getTextFromObject(byline());
    }

    @Override
    public String getUploaderUrl() {
        return getUrlFromNavigationEndpoint(obj(byline(), "runs.0.navigationEndpoint"));
    }

    @Override
    public boolean isUploaderVerified() {
        return YoutubeParsingHelper.isVerified(arr(playlistInfoItem, "ownerBadges"));
    }

    @Override
    public long getStreamCount() throws ParsingException {
        if (playlistInfoItem.isString("videoCount")) {
            return Long.parseLong(Utils.removeNonDigitCharacters(playlistInfoItem.getString("videoCount")));
        }
        String text = getTextFromObject(obj(playlistInfoItem, "videoCountText"));
        if (Utils.isNullOrEmpty(text)) {
            text = getTextFromObject(obj(playlistInfoItem, "videoCountShortText"));
        }
        if (Utils.isNullOrEmpty(text)) {
            return -1;
        }
        return Utils.mixedNumberWordToLong(text);
    }

    @Override
    public PlaylistInfo.PlaylistType getPlaylistType() {
        // Every playlist id starting "RD" maps to MIX_STREAM in this stub. The library tells apart
        // its several mix types (stream, music, channel, genre) by the id's prefix.
        return playlistInfoItem.getString("playlistId", "").startsWith("RD")
                ? PlaylistInfo.PlaylistType.MIX_STREAM : PlaylistInfo.PlaylistType.NORMAL;
    }
}
