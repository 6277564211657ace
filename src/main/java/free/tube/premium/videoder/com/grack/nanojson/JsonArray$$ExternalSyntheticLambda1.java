/*
 * Function for stream map and flatMap steps, with the mapping chosen by classId. Ids 0 and 4 cast
 * to JsonObject, ids 1 and 2 change the case of a String, and id 3 passes a String to a static
 * method of a. Most JSON ids unwrap one named renderer object, while ids 18 and 20 return a Stream
 * for flattening. Ids 11 to 16 work on player objects: finding the VideoPlayerUi of a Player,
 * reaching its root view or a view's parent, and reading fullscreen and vertical-video flags as
 * boxed Booleans.
 */
package free.tube.premium.videoder.com.grack.nanojson;

import android.view.View;

import com.grack.nanojson.JsonObject;
import com.mbridge.msdk.config.dynamic.binddata.wrapper.a;

import free.tube.premium.videoder.player.Player;
import free.tube.premium.videoder.player.ui.MainPlayerUi;
import free.tube.premium.videoder.player.ui.VideoPlayerUi;

import java.util.function.Function;

public final class JsonArray$$ExternalSyntheticLambda1 implements Function {
    public final int classId;

    public JsonArray$$ExternalSyntheticLambda1(int i) {
        this.classId = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.classId) {
            case 0:
                // Class.cast lets null through and throws ClassCastException for any other value
                // that is not a JsonObject, so a filter with the JsonArray predicate id 0
                // beforehand drops those values.
                return JsonObject.class.cast(obj);
            case 1:
                // Without a Locale argument, the default locale is used, so the result can differ
                // by device language; the Turkish dotted i is the well-known case.
                return ((String)obj).toLowerCase();
            case 2:
                return ((String)obj).toUpperCase();
            case 3:
                return a.$r8$lambda$mc5qhIy4FfoUROC_zsbcShb0btg((String) obj);
            case 4:
                return ((JsonObject)JsonObject.class.cast(obj));
            case 5:
                return ((JsonObject)obj).getObject("tabRenderer");
            case 6:
                return ((JsonObject)obj).getObject("tabRenderer");
            case 7:
                return ((JsonObject)obj).getObject("tabRenderer");
            case 8:
                return ((JsonObject)obj).getObject("tabRenderer");
            case 9:
                return ((JsonObject)obj).getObject("thumbnailOverlayTimeStatusRenderer");
            case 10:
                return ((JsonObject)obj).getObject("tabRenderer");
            case 11:
                return ((Player) obj).UIs.get(VideoPlayerUi.class);
            case 12:
                return ((VideoPlayerUi) obj).binding.rootView;
            case 13:
                // The result is boxed to Boolean. It is true only in fullscreen with a video that
                // is not vertical, so fullscreen vertical playback gives false.
                return ((MainPlayerUi)obj).isFullscreen && !((MainPlayerUi)obj).isVerticalVideo;
            case 14:
                return ((View) obj).getParent();
            case 15:
                return ((MainPlayerUi) obj).isVerticalVideo;
            case 16:
                return ((VideoPlayerUi) obj).isFullscreen();
            case 17:
                return ((JsonObject)obj).getObject("tabRenderer");
            case 18:
                // Returns a Stream rather than a single value, so this id suits a flatMap step
                // that merges each section's contents into one stream.
                return ((JsonObject)obj).getObject("itemSectionRenderer").getArray("contents")
                        .stream();
            case 19:
                return ((JsonObject)obj).getObject("videoRenderer");
            case 20:
                return ((JsonObject)obj).getObject("itemSectionRenderer").getArray("contents")
                        .stream();
            case 21:
                return ((JsonObject)obj).getObject("videoRenderer");
            case 22:
                return ((JsonObject)obj).getObject("tabRenderer");
            case 23:
                return ((JsonObject)obj).getObject("tabRenderer");
            case 24:
                // Keeps only the first element of the section's contents array.
                return ((JsonObject)obj).getObject("itemSectionRenderer").getArray("contents")
                        .getObject(0);
            case 25:
                return ((JsonObject)obj).getObject("playlistSidebarPrimaryInfoRenderer");
            case 26:
                return ((JsonObject)obj).getObject("itemSectionRenderer").getArray("contents")
                        .getObject(0);
            case 27:
                // Walks the same three levels that id 24 of the JsonArray predicate checks.
                return ((JsonObject)obj).getObject("playlistSidebarSecondaryInfoRenderer")
                        .getObject("videoOwner").getObject("videoOwnerRenderer");
            case 28:
                return ((JsonObject)obj).getObject("shelfRenderer");
            // Returns the items JsonArray itself, not a Stream as ids 18 and 20 do, so any
            // flattening is left to the caller.
            default:
                return ((JsonObject)obj).getObject("content")
                        .getObject("expandedShelfContentsRenderer")
                        .getArray("items");
        }
    }
}
