/*
 * Turns one JSON item into an info-item extractor, as a Function whose branch is fixed by the
 * classId given at construction. The stored TimeAgoParser is passed to every stream extractor it
 * builds. Id 0 reads playlist video entries, id 1 wraps the whole object as a stream, and any
 * other id checks which renderer key the item holds, returning null when none matches.
 */
package free.tube.premium.videoder.fragments.library.watchlater;

import com.grack.nanojson.JsonObject;

import free.tube.premium.videoder.stream.CustomYoutubeStreamInfoItemExtractor;

import java.util.List;
import java.util.function.Function;

import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeMixOrPlaylistInfoItemExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeMixOrPlaylistLockupInfoItemExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeMixPlaylistExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemLockupExtractor;

public final class WatchLaterItemExtractorFactory implements Function {
    public final int classId;
    public final TimeAgoParser timeAgoParser;

    public WatchLaterItemExtractorFactory(TimeAgoParser timeAgoParser, int i) {
        this.classId = i;
        this.timeAgoParser = timeAgoParser;
    }

    @Override
    public final Object apply(Object obj) {
        YoutubeStreamInfoItemExtractor youtubeStreamInfoItemExtractor;
        YoutubeMixOrPlaylistInfoItemExtractor youtubeMixOrPlaylistInfoItemExtractor;
        TimeAgoParser timeAgoParser = this.timeAgoParser;
        int i = this.classId;
        JsonObject jsonObject = (JsonObject) obj;
        switch (i) {
            case 0:
                // The item must hold its data under playlistVideoRenderer, and only that inner
                // object is wrapped.
                return new CustomYoutubeStreamInfoItemExtractor(jsonObject.getObject("playlistVideoRenderer"), timeAgoParser);
            case 1:
                List list = YoutubeMixPlaylistExtractor.IMAGE_URL_SUFFIXES_AND_RESOLUTIONS;
                return new YoutubeStreamInfoItemExtractor(jsonObject, timeAgoParser);
            // Keys are tried in a fixed order and the first one present wins, so an item holding
            // both compactVideoRenderer and compactRadioRenderer yields a stream extractor.
            default:
                if (jsonObject.has("compactVideoRenderer")) {
                    youtubeStreamInfoItemExtractor = new YoutubeStreamInfoItemExtractor(jsonObject.getObject("compactVideoRenderer"), timeAgoParser);
                    return youtubeStreamInfoItemExtractor;
                }
                if (jsonObject.has("compactRadioRenderer")) {
                    youtubeMixOrPlaylistInfoItemExtractor = new YoutubeMixOrPlaylistInfoItemExtractor(jsonObject.getObject("compactRadioRenderer"));
                } else if (jsonObject.has("compactPlaylistRenderer")) {
                    youtubeMixOrPlaylistInfoItemExtractor = new YoutubeMixOrPlaylistInfoItemExtractor(jsonObject.getObject("compactPlaylistRenderer"));
                } else {
                    if (jsonObject.has("lockupViewModel")) {
                        JsonObject object = jsonObject.getObject("lockupViewModel");
                        // contentType defaults to null and the constants sit on the left of
                        // equals. A lockup without a type therefore matches no branch and falls
                        // through to return null.
                        String string = object.getString("contentType", null);
                        // Playlists and podcasts share the mix-or-playlist lockup extractor. For
                        // example, a lockupViewModel with contentType LOCKUP_CONTENT_TYPE_PODCAST
                        // yields a YoutubeMixOrPlaylistLockupInfoItemExtractor over that inner
                        // object.
                        if ("LOCKUP_CONTENT_TYPE_PLAYLIST".equals(string) || "LOCKUP_CONTENT_TYPE_PODCAST".equals(string)) {
                            return new YoutubeMixOrPlaylistLockupInfoItemExtractor(object);
                        } else if ("LOCKUP_CONTENT_TYPE_VIDEO".equals(string)) {
                            return new YoutubeStreamInfoItemLockupExtractor(object, timeAgoParser);
                        }
                    }
                    return null;
                }
                return youtubeMixOrPlaylistInfoItemExtractor;
        }
    }
}
