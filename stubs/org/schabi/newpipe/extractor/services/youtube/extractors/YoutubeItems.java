// Part of the stand-in for the extractor library (org.schabi.newpipe.extractor): the YouTube item readers shared by its extractors.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.arr;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.obj;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import org.schabi.newpipe.extractor.MultiInfoItemsCollector;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;

/**
 * Commits a list of YouTube renderers to a collector and returns the continuation token found
 * among them. Recognised entries: {@code videoRenderer}, {@code gridVideoRenderer},
 * {@code compactVideoRenderer}, {@code playlistVideoRenderer}, {@code reelItemRenderer},
 * {@code channelRenderer}, {@code gridChannelRenderer}, {@code playlistRenderer},
 * {@code gridPlaylistRenderer}, {@code compactPlaylistRenderer}, {@code radioRenderer},
 * {@code compactRadioRenderer}, {@code lockupViewModel} (by contentType), and the wrappers
 * {@code richItemRenderer.content}, {@code itemSectionRenderer.contents[]},
 * {@code shelfRenderer.content.expandedShelfContentsRenderer.items[]} and
 * {@code shelfRenderer.content.verticalListRenderer.items[]}, whose entries are read the same way;
 * {@code continuationItemRenderer} gives the token
 * ({@code continuationEndpoint.continuationCommand.token}).
 */
final class YoutubeItems {
    private YoutubeItems() {
    }

    static String collect(final MultiInfoItemsCollector collector, final JsonArray items,
                          final TimeAgoParser timeAgoParser) {
        String token = null;
        for (final Object o : items) {
            if (!(o instanceof JsonObject)) {
                continue;
            }
            final String found = collect(collector, (JsonObject) o, timeAgoParser);
            if (found != null) {
                token = found;
            }
        }
        return token;
    }

    static String collect(final MultiInfoItemsCollector collector, final JsonObject item,
                          final TimeAgoParser timeAgoParser) {
        for (final String key : new String[]{"videoRenderer", "gridVideoRenderer",
                "compactVideoRenderer", "playlistVideoRenderer"}) {
            if (item.has(key)) {
                collector.commit(new YoutubeStreamInfoItemExtractor(item.getObject(key), timeAgoParser));
                return null;
            }
        }
        for (final String key : new String[]{"channelRenderer", "gridChannelRenderer"}) {
            if (item.has(key)) {
                collector.commit(new YoutubeChannelInfoItemExtractor(item.getObject(key)));
                return null;
            }
        }
        for (final String key : new String[]{"playlistRenderer", "gridPlaylistRenderer",
                "compactPlaylistRenderer", "radioRenderer", "compactRadioRenderer"}) {
            if (item.has(key)) {
                collector.commit(new YoutubeMixOrPlaylistInfoItemExtractor(item.getObject(key)));
                return null;
            }
        }
        if (item.has("reelItemRenderer")) {
            collector.commit(new YoutubeReelInfoItemExtractor(obj(item, "reelItemRenderer")));
        } else if (item.has("lockupViewModel")) {
            final JsonObject lockup = obj(item, "lockupViewModel");
            final String type = lockup.getString("contentType", "");
            if (type.equals("LOCKUP_CONTENT_TYPE_VIDEO")) {
                collector.commit(new YoutubeStreamInfoItemLockupExtractor(lockup, timeAgoParser));
            } else if (type.equals("LOCKUP_CONTENT_TYPE_PLAYLIST")) {
                collector.commit(new YoutubeMixOrPlaylistLockupInfoItemExtractor(lockup));
            }
        } else if (item.has("richItemRenderer")) {
            return collect(collector, obj(item, "richItemRenderer.content"), timeAgoParser);
        } else if (item.has("itemSectionRenderer")) {
            return collect(collector, arr(item, "itemSectionRenderer.contents"), timeAgoParser);
        } else if (item.has("shelfRenderer")) {
            final JsonObject content = obj(item, "shelfRenderer.content");
            return collect(collector, content.has("verticalListRenderer")
                    ? arr(content, "verticalListRenderer.items")
                    : arr(content, "expandedShelfContentsRenderer.items"), timeAgoParser);
        } else if (item.has("continuationItemRenderer")) {
            return YoutubeParsingHelper.getContinuationToken(obj(item, "continuationItemRenderer"));
        }
        return null;
    }
}
