/*
 * Turns JSON renderer objects into extractors and commits them to a shared
 * StreamInfoItemsCollector, with the case id chosen at construction picking the parsing rule.
 * Cases 0, 1, 5 and any unlisted id wrap the whole object as a stream item, cases 2 and 3 unpack
 * playlist videos or reel entries, and case 4 unpacks rich, grid and lockup video renderers.
 * Objects matching none of a case's shapes are dropped without any error.
 */
package free.tube.premium.videoder.fragments.library.history;

import com.grack.nanojson.JsonObject;

import java.util.function.Consumer;

import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeReelInfoItemExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemLockupExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;

public final class HistoryExtractorConsumer implements Consumer {
    /**
     * Picks the parsing rule in accept; ids outside 0 to 5 fall to the default plain-renderer
     * branch.
     */
    public final int caseId;

    public final StreamInfoItemsCollector itemsCollector;
    public final TimeAgoParser timeAgoParser;

    public HistoryExtractorConsumer(StreamInfoItemsCollector streamInfoItemsCollector, TimeAgoParser timeAgoParser, int i) {
        this.caseId = i;
        this.itemsCollector = streamInfoItemsCollector;
        this.timeAgoParser = timeAgoParser;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                // The argument must be a JsonObject; anything else throws ClassCastException
                // before the collector sees it.
                this.itemsCollector.commit(new YoutubeStreamInfoItemExtractor((JsonObject) obj, this.timeAgoParser));
                return;
            case 1:
                this.itemsCollector.commit(new YoutubeStreamInfoItemExtractor((JsonObject) obj, this.timeAgoParser));
                return;
            case 2:
                // Cases 2 and 3 share this logic: a playlistVideoRenderer becomes a normal stream
                // item, otherwise only a richItemRenderer whose content holds a reelItemRenderer
                // is committed, as a reel.
                JsonObject jsonObject = (JsonObject) obj;
                if (jsonObject.has("playlistVideoRenderer")) {
                    this.itemsCollector.commit(new YoutubeStreamInfoItemExtractor(jsonObject.getObject("playlistVideoRenderer"), this.timeAgoParser));
                    return;
                } else if (!jsonObject.has("richItemRenderer")) {
                    return;
                } else {
                    JsonObject object = jsonObject.getObject("richItemRenderer");
                    // Each missing level in the richItemRenderer, content, reelItemRenderer chain
                    // ends the call without committing anything.
                    if (!object.has("content")) {
                        return;
                    }
                    JsonObject object2 = object.getObject("content");
                    if (!object2.has("reelItemRenderer")) {
                        return;
                    }
                    this.itemsCollector.commit(new YoutubeReelInfoItemExtractor(object2.getObject("reelItemRenderer")));
                    return;
                }
            case 3:
                JsonObject jsonObject2 = (JsonObject) obj;
                if (jsonObject2.has("playlistVideoRenderer")) {
                    this.itemsCollector.commit(new YoutubeStreamInfoItemExtractor(jsonObject2.getObject("playlistVideoRenderer"), this.timeAgoParser));
                    return;
                } else if (!jsonObject2.has("richItemRenderer")) {
                    return;
                } else {
                    JsonObject object3 = jsonObject2.getObject("richItemRenderer");
                    if (!object3.has("content")) {
                        return;
                    }
                    JsonObject object4 = object3.getObject("content");
                    if (!object4.has("reelItemRenderer")) {
                        return;
                    }
                    this.itemsCollector.commit(new YoutubeReelInfoItemExtractor(object4.getObject("reelItemRenderer")));
                    return;
                }
            case 4:
                JsonObject jsonObject3 = (JsonObject) obj;
                // Keys are tested in the order richItemRenderer, gridVideoRenderer,
                // lockupViewModel, so an object carrying several is handled only by the first
                // match.
                if (jsonObject3.has("richItemRenderer")) {
                    // Unlike cases 2 and 3, content is read without a has check; only the inner
                    // videoRenderer key is tested.
                    JsonObject object5 = jsonObject3.getObject("richItemRenderer").getObject("content");
                    if (!object5.has("videoRenderer")) {
                        return;
                    }
                    this.itemsCollector.commit(new YoutubeStreamInfoItemExtractor(object5.getObject("videoRenderer"), this.timeAgoParser));
                    return;
                } else if (jsonObject3.has("gridVideoRenderer")) {
                    this.itemsCollector.commit(new YoutubeStreamInfoItemExtractor(jsonObject3.getObject("gridVideoRenderer"), this.timeAgoParser));
                    return;
                } else if (jsonObject3.has("lockupViewModel")) {
                    JsonObject object6 = jsonObject3.getObject("lockupViewModel");
                    // Only lockups whose contentType is the video type are kept; calling equals on
                    // the constant keeps a missing contentType, read as null, from throwing.
                    if ("LOCKUP_CONTENT_TYPE_VIDEO".equals(object6.getString("contentType", null))) {
                        this.itemsCollector.commit(new YoutubeStreamInfoItemLockupExtractor(object6, this.timeAgoParser));
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 5:
                this.itemsCollector.commit(new YoutubeStreamInfoItemExtractor((JsonObject) obj, this.timeAgoParser));
                return;
            default:
                this.itemsCollector.commit(new YoutubeStreamInfoItemExtractor((JsonObject) obj, this.timeAgoParser));
                return;
        }
    }
}
