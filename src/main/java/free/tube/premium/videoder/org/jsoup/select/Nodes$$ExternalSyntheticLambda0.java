/*
 * A Function selected by the classId given at construction that turns one parsed input into one
 * value. jsoup nodes become HTML, text, attributes or child element streams. JSON objects become
 * extractor items, images, streams and channel headers. Dates, locales and time units become
 * related values. apply casts the argument to the type the case expects, so a mismatch throws
 * ClassCastException. Several cases chain other function objects into stream pipelines rather than
 * computing the value directly.
 */
package free.tube.premium.videoder.org.jsoup.select;

import com.grack.nanojson.JsonObject;
import com.vungle.ads.fpd.Demographic$$ExternalSyntheticOutline0;

import free.tube.premium.videoder.player.ui.MainPlayerUi$$ExternalSyntheticLambda2;

import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.ocpsoft.prettytime.TimeUnit;
import org.ocpsoft.prettytime.impl.ResourcesTimeUnit;
import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.services.bandcamp.extractors.BandcampRelatedPlaylistInfoItemExtractor;
import org.schabi.newpipe.extractor.services.media_ccc.extractors.MediaCCCLiveStreamExtractor$$ExternalSyntheticLambda9;
import org.schabi.newpipe.extractor.services.media_ccc.extractors.MediaCCCRecentKioskExtractor;
import org.schabi.newpipe.extractor.services.youtube.YoutubeChannelHelper;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.DeliveryMethod;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.VideoStream;
import org.schabi.newpipe.extractor.utils.Utils;

public final class Nodes$$ExternalSyntheticLambda0 implements Function {
    public final int classId;

    public Nodes$$ExternalSyntheticLambda0(int i) {
        classId = i;
    }

    @Override public final Object apply(Object obj) {
        switch (classId) {
            case 0:
                return ((Node) obj).outerHtml();
            case 1:
                return ((Element) obj).text();
            case 2:
                // Ignores the argument and returns a new empty WeakHashMap, whose entries drop
                // once their keys are no longer strongly reachable.
                return new WeakHashMap<>();
            case 3:
                // Only ResourcesTimeUnit instances pass the cast; any other TimeUnit throws
                // ClassCastException.
                return ((ResourcesTimeUnit) ((TimeUnit) obj)).millisPerUnit;
            case 4:
                // Builds a Localization from the locale's language and country codes, such as en
                // and US; the country is an empty string when the locale has none.
                return new Localization(((Locale) obj).getLanguage(), ((Locale) obj).getCountry());
            case 5:
                return (ChronoUnit) ((Map.Entry) obj).getKey();
            case 6:
                return ((Element) obj).getElementsByTag("img").stream();
            case 7:
                return ((Element) obj).attr("src");
            case 8:
                // Upgrades an http URL to https and records width and height as -1 with an UNKNOWN
                // resolution level, since a bare URL string carries no size.
                return new Image(Utils.replaceHttpWithHttps((String) obj), -1, -1, Image.ResolutionLevel.UNKNOWN);
            case 9:
                // Returns null rather than throwing when "token" is missing.
                return ((JsonObject) obj).getString("token", null);
            case 10:
                return ((Element) obj).getElementsByTag("img").stream();
            case 11:
                return ((Element) obj).attr("src");
            case 12:
                return ((Element) obj).attr("src");
            case 13:
                return ((Element) obj).getElementsByClass("itemtype").stream();
            case 14:
                return ((Element) obj).getElementsByTag("li");
            case 15:
                return ((Element) obj).attr("src");
            case 16:
                return ((Element) obj).getElementsByClass("tag").stream();
            case 17:
                return new BandcampRelatedPlaylistInfoItemExtractor((Element) obj);
            case 18:
                return ((JsonObject) obj).getString("name", null);
            case 19:
                return ((JsonObject) obj).getObject("urls");
            case 20:
                JsonObject jsonObject = (JsonObject) obj;
                // Streams the entries of the "urls" object, keeps those that pass
                // MainPlayerUi$$ExternalSyntheticLambda2(16), and maps each through a function
                // that also holds the whole JSON object.
                return jsonObject.getObject("urls").entrySet().stream().filter(new MainPlayerUi$$ExternalSyntheticLambda2(16)).map(new MediaCCCLiveStreamExtractor$$ExternalSyntheticLambda9(jsonObject));
            case 21:
                return ((StreamInfoItem) obj).getUploadDate();
            case 22:
                return ((DateWrapper) obj).getInstant();
            case 23:
                return new MediaCCCRecentKioskExtractor((JsonObject) obj);
            case 24:
                JsonObject jsonObject2 = (JsonObject) obj;
                VideoStream.Builder builder = new VideoStream.Builder();
                // A missing "id" yields the string "-1", and a missing "playlistUrl" yields empty
                // content. The stream is built as a not video-only HLS MPEG-4 URL with an empty
                // resolution.
                builder.id = String.valueOf(jsonObject2.getInt("id", -1));
                builder.content = jsonObject2.getString("playlistUrl", "");
                builder.isUrl = true;
                builder.isVideoOnly = false;
                builder.resolution = "";
                builder.mediaFormat = MediaFormat.MPEG_4;
                builder.deliveryMethod = DeliveryMethod.HLS;
                return builder.build();
            case 25:
                return ((JsonObject) obj).getObject("channelAgeGateRenderer");
            case 26:
                YoutubeChannelHelper.ChannelHeader channelHeader = (YoutubeChannelHelper.ChannelHeader) obj;
                JsonObject jsonObject3 = channelHeader.json;
                // Branches on the header type's ordinal, so reordering the HeaderType constants
                // changes which branch runs. Ordinals 1 and 2 read "title" as a text object,
                // ordinal 3 reads the page header view model path, and any other ordinal reads
                // "title" as a plain string.
                int ordinal = channelHeader.headerType.ordinal();
                if (ordinal == 1 || ordinal == 2) {
                    return YoutubeParsingHelper.getTextFromObject(jsonObject3.getObject("title"), false);
                }
                if (ordinal != 3) {
                    return jsonObject3.getString("title", null);
                }
                JsonObject objectFromObject = Demographic$$ExternalSyntheticOutline0.m(jsonObject3, "content", "pageHeaderViewModel", "title", "dynamicTextViewModel").getObject("text");
                // Uses the text object's "content", falling back to the header's "pageTitle", and
                // to null when both are absent.
                return objectFromObject.getString("content", jsonObject3.getString("pageTitle", null));
            case 27:
                // Wraps the raw JSON as a header of type C4_TABBED; the default case does the same
                // with CAROUSEL.
                return new YoutubeChannelHelper.ChannelHeader((JsonObject) obj, YoutubeChannelHelper.ChannelHeader.HeaderType.C4_TABBED);
            case 28:
                return ((JsonObject) obj).getObject("topicChannelDetailsRenderer");
            default:
                return new YoutubeChannelHelper.ChannelHeader((JsonObject) obj, YoutubeChannelHelper.ChannelHeader.HeaderType.CAROUSEL);
        }
    }
}
