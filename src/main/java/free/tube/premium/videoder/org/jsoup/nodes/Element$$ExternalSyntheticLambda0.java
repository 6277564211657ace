/*
 * Yes-or-no tests for stream filters and anyMatch calls. They cover type checks on DOM nodes,
 * views and contexts, checks on player track groups, and key-presence or non-empty checks on
 * parsed JSON. Cases 26 and 27 work together: 26 scans an image's sources and hands each one to a
 * fresh instance of case 27. The input must fit its case's cast, or a ClassCastException is
 * thrown.
 */
package free.tube.premium.videoder.org.jsoup.nodes;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import free.tube.premium.videoder.fragments.home.HomePageExtractor$$ExternalSyntheticLambda0;
import free.tube.premium.videoder.player.Player$$ExternalSyntheticLambda40;
import free.tube.premium.videoder.player.helper.PlayerHelper;
import free.tube.premium.videoder.player.mediaitem.MediaItemTag;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import okio.JvmSystemFileSystem$$ExternalSyntheticOutline0;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.schabi.newpipe.extractor.services.bandcamp.extractors.BandcampExtractorHelper;
import org.schabi.newpipe.extractor.services.media_ccc.extractors.MediaCCCRecentKioskExtractor;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.utils.Utils;

public final class Element$$ExternalSyntheticLambda0 implements Predicate {
    /**
     * Fixed at construction; any value outside 0 to 28, negatives included, runs the JsonArray
     * size test in the default branch.
     */
    public final int $r8$classId;

    public Element$$ExternalSyntheticLambda0(int i) {
        $r8$classId = i;
    }

    @Override
    public final boolean test(Object obj) {
        // Starts false, so each comparison case only has to set it when its condition holds.
        boolean result = false;
        switch (this.$r8$classId) {
            case 0:
                return TextNode.class.isInstance((Node) obj);
            case 1:
                return MediaItemTag.class.isInstance(obj);
            case 2:
                StringBuilder builder = PlayerHelper.STRING_BUILDER;
                // Keeps a stream unless its type is one of the two live types, so a non-live video
                // passes and a live audio stream fails.
                if (((StreamInfo) obj).getStreamType() != StreamType.LIVE_STREAM && ((StreamInfo) obj).getStreamType() != StreamType.AUDIO_LIVE_STREAM) {
                    result = true;
                }
                return result;
            case 3:
                return ViewGroup.class.isInstance((ViewParent) obj);
            case 4:
                return AppCompatActivity.class.isInstance((Context) obj);
            case 5:
                return ((Tracks.Group) obj).isSelected();
            case 6:
                // True when the media track group holds at least one track, so a group of length 0
                // is dropped.
                if (((Tracks.Group) obj).getMediaTrackGroup().length >= 1) {
                    result = true;
                }
                return result;
            case 7:
                // Compares the raw track-type integer with 3; any other type fails.
                if (3 == ((Tracks.Group) obj).getMediaTrackGroup().type) {
                    result = true;
                }
                return result;
            case 8:
                if (((TrackGroup) obj).length > 0) {
                    result = true;
                }
                return result;
            case 9:
                return ((JsonObject) obj).has("thumbnailOverlayTimeStatusRenderer");
            case 10:
                return ((JsonObject) obj).has("thumbnailOverlayTimeStatusRenderer");
            case 11:
                return Objects.nonNull((JsonObject) obj);
            case 12:
                return ((JsonObject) obj).has("thumbnailOverlayBadgeViewModel");
            case 13:
                return ((JsonObject) obj).has("thumbnailBadgeViewModel");
            case 14:
                return Objects.nonNull((Element) obj);
            case 15:
                // Unlike id 16, this calls isEmpty directly, so a null string throws
                // NullPointerException instead of returning false.
                return !((String) obj).isEmpty();
            case 16:
                List list = BandcampExtractorHelper.IMAGE_URL_SUFFIXES_AND_RESOLUTIONS;
                return !Utils.isNullOrEmpty((String) obj);
            case 17:
                return ((Map.Entry) obj).getValue() instanceof JsonObject;
            case 18:
                if (((MediaCCCRecentKioskExtractor) obj).getDuration() > 0) {
                    result = true;
                }
                return result;
            case 19:
                // Passes null as the default, so a missing path key is treated the same as an
                // empty one.
                return !Utils.isNullOrEmpty(((JsonObject) obj).getString("path", null));
            case 20:
                return ((JsonObject) obj).has("topicChannelDetailsRenderer");
            case 21:
                return ((JsonObject) obj).has("channelAgeGateRenderer");
            case 22:
                return ((JsonObject) obj).has("topicChannelDetailsRenderer");
            case 23:
                // The instanceof test runs first, so non-object entries such as strings or arrays
                // give false instead of failing the cast.
                return (obj instanceof JsonObject) && ((JsonObject) obj).has("singleActionEmergencySupportRenderer");
            case 24: {
                JsonObject source = (JsonObject) obj;
                String clientVersion = YoutubeParsingHelper.clientVersion;
                return !Utils.isNullOrEmpty(source.getString("url", null));
            }
            case 25: {
                String value = (String) obj;
                String clientVersion = YoutubeParsingHelper.clientVersion;
                return !Utils.isNullOrEmpty(value);
            }
            case 26: {
                JsonObject viewModel = (JsonObject) obj;
                String clientVersion = YoutubeParsingHelper.clientVersion;
                // Walks the view model down to the image sources and filters them with another
                // predicate. It narrows each source to JsonObject through HomePageExtractor case 1
                // and succeeds as soon as any source passes case 27.
                return JvmSystemFileSystem$$ExternalSyntheticOutline0.m(viewModel, "element", "type", "imageType", "image").getArray("sources").stream().filter(new Player$$ExternalSyntheticLambda40(2)).map(new HomePageExtractor$$ExternalSyntheticLambda0(1)).anyMatch(new Element$$ExternalSyntheticLambda0(27));
            }
            case 27: {
                JsonObject source = (JsonObject) obj;
                String clientVersion = YoutubeParsingHelper.clientVersion;
                String string = source.getObject("clientResource").getString("imageName", null);
                // A null imageName, which is getString's default here, matches none of the three
                // names, so the result stays false.
                if ("CHECK_CIRCLE_FILLED".equals(string) || "AUDIO_BADGE".equals(string) || "MUSIC_FILLED".equals(string)) {
                    result = true;
                }
                return result;
            }
            case 28:
                return ((JsonObject) obj).has("tabRenderer");
            default:
                // True only for an array of exactly two entries; one or three entries give false.
                if (((JsonArray) obj).size() == 2) {
                    result = true;
                }
                return result;
        }
    }
}
