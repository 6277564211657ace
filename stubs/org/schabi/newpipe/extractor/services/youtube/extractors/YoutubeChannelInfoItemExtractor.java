// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeChannelInfoItemExtractor.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.arr;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getImagesFromThumbnailsArray;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getTextFromObject;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.obj;

import com.grack.nanojson.JsonObject;

import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.channel.ChannelInfoItemExtractor;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Reads a {@code channelRenderer} or {@code gridChannelRenderer}: {@code channelId} → url
 * (https://www.youtube.com/channel/ID), {@code title} (text) → name, {@code thumbnail.thumbnails[]}
 * → avatars, {@code subscriberCountText} (text "1.2M subscribers") → subscribers,
 * {@code videoCountText} (text "120 videos") → stream count, {@code descriptionSnippet} (text) →
 * description, {@code ownerBadges[]} → verified.
 */
public class YoutubeChannelInfoItemExtractor implements ChannelInfoItemExtractor {
    private final JsonObject channelInfoItem;

    public YoutubeChannelInfoItemExtractor(final JsonObject channelInfoItem) {
        this.channelInfoItem = channelInfoItem;
    }

    @Override
    public List<Image> getThumbnails() {
        return getImagesFromThumbnailsArray(arr(channelInfoItem, "thumbnail.thumbnails"));
    }

    @Override
    public String getName() throws ParsingException {
        final String name = getTextFromObject(obj(channelInfoItem, "title"));
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get name");
        }
        return name;
    }

    @Override
    public String getUrl() throws ParsingException {
        final String id = channelInfoItem.getString("channelId");
        if (Utils.isNullOrEmpty(id)) {
            throw new ParsingException("Could not get url");
        }
        return "https://www.youtube.com/channel/" + id;
    }

    @Override
    public long getSubscriberCount() throws ParsingException {
        final String text = getTextFromObject(obj(channelInfoItem, "subscriberCountText"));
        return Utils.isNullOrEmpty(text) ? -1 : Utils.mixedNumberWordToLong(text);
    }

    @Override
    public long getStreamCount() throws ParsingException {
        final String text = getTextFromObject(obj(channelInfoItem, "videoCountText"));
        return Utils.isNullOrEmpty(text) ? -1 : Utils.mixedNumberWordToLong(text);
    }

    @Override
    public boolean isVerified() {
        return YoutubeParsingHelper.isVerified(arr(channelInfoItem, "ownerBadges"));
    }

    @Override
    public String getDescription() {
        return getTextFromObject(obj(channelInfoItem, "descriptionSnippet"));
    }
}
