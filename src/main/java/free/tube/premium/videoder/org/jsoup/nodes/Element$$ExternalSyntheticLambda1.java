/*
 * Converts one object into a related one, for Optional and stream map chains. It covers player UI
 * bindings, media item tags with their quality and stream info, track formats, and jsoup text
 * pieces. Case 14 builds a second instance with case 9 to map an optional media session to its
 * token. Inputs must match the case's cast, or a ClassCastException is thrown.
 */
package free.tube.premium.videoder.org.jsoup.nodes;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.ViewGroup;
import android.view.ViewParent;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

public final class Element$$ExternalSyntheticLambda1 implements Function {
    public final int $r8$classId;

    public Element$$ExternalSyntheticLambda1(int i) {
        $r8$classId = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Stays null unless case 15 finds its index in range, so that case returns null when there
        // is no stream.
        VideoStream videoStream = null;
        switch (this.$r8$classId) {
            case 0:
                return TextNode.class.cast((Node) obj);
            case 1:
                return ((VideoPlayerUi) obj).binding;
            case 2:
                return ((MediaItemTag) obj).getMaybeQuality();
            case 3:
                // Reads the selected stream by index without a range check, so an index of -1 or
                // past the end throws from the list; case 15 is the guarded form.
                return (VideoStream) ((MediaItemTag.Quality) obj).sortedVideoStreams.get(((MediaItemTag.Quality) obj).selectedVideoStreamIndex);
            case 4:
                return ((MediaItemTag) obj).getMaybeStreamInfo();
            case 5:
                return ManagedMediaSource.class.cast(obj);
            case 6:
                return ((MediaItem) obj).localConfiguration;
            case 7:
                return ((MediaItem.LocalConfiguration) obj).tag;
            case 8:
                return (MediaItemTag) MediaItemTag.class.cast(obj);
            case 9:
                return ((MediaSessionCompat) obj).getSessionToken();
            case 10:
                // Multiplies the duration by 1000 and boxes it as a Long, so 90 becomes 90000.
                return Long.valueOf(((StreamInfo) obj).getDuration() * 1000);
            case 11:
                return Integer.valueOf(((PlayQueue) obj).size());
            case 12:
                return Integer.valueOf(((PlayQueue) obj).getIndex());
            case 13:
                return ((MediaItemTag) obj).getMaybeExtras();
            case 14:
                // ofNullable turns a missing session into an empty Optional, so the token lookup
                // never runs on null.
                return Optional.ofNullable(((MediaSessionPlayerUi) obj).mediaSession).map(new Element$$ExternalSyntheticLambda1(9));
            case 15:
                MediaItemTag.Quality quality = (MediaItemTag.Quality) obj;
                int index = quality.selectedVideoStreamIndex;
                // Returns a stream only when 0 <= index < size. With two sorted streams, index 1
                // gives the second one, while index 2 or -1 gives null.
                if (index >= 0) {
                    ArrayList streams = quality.sortedVideoStreams;
                    if (index < streams.size()) {
                        videoStream = (VideoStream) streams.get(index);
                    }
                }
                return videoStream;
            case 16:
                return ((ViewGroup) ((ViewParent) obj)).getContext();
            case 17:
                return ((AppCompatActivity) obj).getWindow();
            case 18:
                return (AppCompatActivity) AppCompatActivity.class.cast((Context) obj);
            case 19:
                // Uses only the group's first format; any other formats in the group are not
                // consulted.
                return ((TrackGroup) obj).getFormat(0).language;
            case 20:
                return ((Tracks.Group) obj).getMediaTrackGroup().getFormat(0);
            case 21:
                return ((VideoStream) obj).resolution;
            case 22:
                return ((MediaItemTag.Quality) obj).sortedVideoStreams;
            case 23:
                return ((Tracks.Group) obj).getMediaTrackGroup();
            case 24:
                return ((JsonObject) obj).getObject("thumbnailOverlayTimeStatusRenderer");
            case 25:
                return new IdentityHashMap();
            case 26:
                StringUtil.StringJoiner stringJoiner = (StringUtil.StringJoiner) obj;
                String releaseBuilder = StringUtil.releaseBuilder(stringJoiner.sb);
                // Clears the joiner's builder once it has been passed to releaseBuilder, so the
                // joiner no longer holds the builder it released.
                stringJoiner.sb = null;
                return releaseBuilder;
            case 27:
                return Collections.unmodifiableList((List) obj);
            case 28:
                Node node = (Node) obj;
                List list = Element.EmptyChildren;
                String text = null;
                // Text nodes yield their raw value, a br element yields a newline, and any other
                // node yields an empty string.
                boolean isText = node instanceof TextNode;
                if (isText) {
                    text = ((TextNode) node).coreValue();
                }
                if (isText) {
                    return text;
                }
                if (node.nameIs("br")) {
                    return "\n";
                }
                return "";
            default:
                // Any id outside 0 to 28 serializes the element, its own tags included, via
                // outerHtml.
                return ((Element) obj).outerHtml();
        }
    }
}
