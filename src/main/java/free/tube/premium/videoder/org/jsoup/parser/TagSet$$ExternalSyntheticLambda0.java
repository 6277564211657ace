/*
 * A single Function whose behaviour is fixed by the classId given at construction. apply casts its
 * argument to the type that case expects and returns one field, getter result or lookup from it.
 * The cases cover JSON renderer lookups, media item tags, play queue positions, track formats and
 * jsoup string joining. A wrong argument type for the chosen case fails with ClassCastException.
 * Instances hold no state beyond classId, so one can be reused across calls.
 */
package free.tube.premium.videoder.org.jsoup.parser;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.grack.nanojson.JsonObject;

import free.tube.premium.videoder.player.mediaitem.MediaItemTag;
import free.tube.premium.videoder.player.mediasession.MediaSessionPlayerUi;
import free.tube.premium.videoder.player.mediasource.ManagedMediaSource;
import free.tube.premium.videoder.player.playqueue.PlayQueue;
import free.tube.premium.videoder.player.ui.VideoPlayerUi;

import java.util.HashMap;
import java.util.Optional;
import java.util.function.Function;

import org.jsoup.internal.StringUtil;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

public final class TagSet$$ExternalSyntheticLambda0 implements Function {
    public final int classId;

    public TagSet$$ExternalSyntheticLambda0(int i) {
        classId = i;
    }

    @Override public final Object apply(Object obj) {
        switch (classId) {
            // Ignores its argument and returns a new empty map on every call.
            case 0:
                return new HashMap<>();
            case 1:
                return ((JsonObject) obj).getObject("channelRenderer");
            case 2:
                return ((JsonObject) obj).getObject("tabRenderer");
            case 3:
                // Yields a stream over the contents array of the itemSectionRenderer object rather
                // than the array itself.
                return ((JsonObject) obj).getObject("itemSectionRenderer").getArray("contents").stream();
            case 4:
                return ((JsonObject) obj).getObject("tabRenderer");
            case 5:
                return ((VideoPlayerUi) obj).binding;
            case 6:
                return ((MediaItemTag) obj).getMaybeQuality();
            case 7:
                MediaItemTag.Quality quality = (MediaItemTag.Quality) obj;
                return (VideoStream) quality.sortedVideoStreams.get(quality.selectedVideoStreamIndex);
            case 8:
                return ((MediaItemTag) obj).getMaybeStreamInfo();
            case 9:
                // Class.cast passes null through and throws ClassCastException when obj is not a
                // ManagedMediaSource.
                return ManagedMediaSource.class.cast(obj);
            case 10:
                return ((MediaItem) obj).localConfiguration;
            case 11:
                return ((MediaItem.LocalConfiguration) obj).tag;
            case 12:
                return MediaItemTag.class.cast(obj);
            case 13:
                return ((MediaSessionCompat) obj).getSessionToken();
            case 14:
                // Multiplies the duration by 1000 as a long, so a duration of 90 becomes 90000.
                return Long.valueOf(((StreamInfo) obj).getDuration() * 1000L);
            case 15:
                return Integer.valueOf(((PlayQueue) obj).size());
            case 16:
                return Integer.valueOf(((PlayQueue) obj).getIndex());
            case 17:
                return ((MediaItemTag) obj).getMaybeExtras();
            case 18:
                // Wraps the possibly null mediaSession and maps it through case 13 of this class.
                // The result is an Optional holding the session token, or an empty Optional when
                // there is no session.
                return Optional.ofNullable(((MediaSessionPlayerUi) obj).mediaSession).map(new TagSet$$ExternalSyntheticLambda0(13));
            case 19:
                MediaItemTag.Quality selectedQuality = (MediaItemTag.Quality) obj;
                // With three sorted streams, index 2 returns the third stream, and index 3 or -1
                // returns null.
                int selectedIndex = selectedQuality.selectedVideoStreamIndex;
                // An out-of-range selection yields no stream
                if (selectedIndex >= 0 && selectedIndex < selectedQuality.sortedVideoStreams.size()) {
                    return (VideoStream) selectedQuality.sortedVideoStreams.get(selectedIndex);
                }
                return null;
            case 20:
                return ((ViewGroup) obj).getContext();
            case 21:
                return ((AppCompatActivity) obj).getWindow();
            case 22:
                return AppCompatActivity.class.cast((Context) obj);
            case 23:
                // Takes the language of the group's first format, at index 0.
                return ((TrackGroup) obj).getFormat(0).language;
            case 24:
                return ((Tracks.Group) obj).getMediaTrackGroup().getFormat(0);
            case 25:
                return ((VideoStream) obj).resolution;
            case 26:
                return ((MediaItemTag.Quality) obj).sortedVideoStreams;
            case 27:
                return ((Tracks.Group) obj).getMediaTrackGroup();
            case 28:
                return ((JsonObject) obj).getObject("thumbnailOverlayTimeStatusRenderer");
            default:
                StringUtil.StringJoiner stringJoiner = (StringUtil.StringJoiner) obj;
                // releaseBuilder turns the joiner's builder into a string and returns the builder
                // to jsoup's pool. Setting sb to null right after keeps the joiner from appending
                // to a builder it no longer owns.
                String releaseBuilder = StringUtil.releaseBuilder(stringJoiner.sb);
                stringJoiner.sb = null;
                return releaseBuilder;
        }
    }
}
