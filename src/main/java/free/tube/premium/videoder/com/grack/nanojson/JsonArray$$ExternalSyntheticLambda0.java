/*
 * Predicate for stream filter steps, with the test chosen by classId. Id 0 checks that an element
 * is a JsonObject. Id 1 keeps Song entries longer than 20000. Most ids from 2 to 28 check a
 * JsonObject either for a true "selected" flag or for the presence of a named renderer key, so
 * several ids give identical tests. Any other id checks the selected stream index of a
 * MediaItemTag.Quality. Every id except 0 casts without checking, so an element of the wrong type
 * throws ClassCastException.
 */
package free.tube.premium.videoder.com.grack.nanojson;

import com.grack.nanojson.JsonObject;

import free.tube.premium.videoder.download.ui.songs.Song;
import free.tube.premium.videoder.player.mediaitem.MediaItemTag;

import java.util.function.Predicate;

public final class JsonArray$$ExternalSyntheticLambda0  implements Predicate {
    public final int classId;

    public JsonArray$$ExternalSyntheticLambda0(int i) {
        this.classId = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.classId) {
            case 0:
                // isInstance is false for null and for non-objects, so this filter can safely come
                // before a cast to JsonObject, such as id 0 of the JsonArray Function.
                return JsonObject.class.isInstance(obj);
            case 1:
                // The comparison is strict, so a duration of exactly 20000 is rejected and 20001
                // is kept.
                return ((Song)obj).duration > 20000;
            case 2:
                return ((JsonObject)obj).getBoolean("selected");
            case 3:
                return ((JsonObject)obj).has("content");
            case 4:
                return ((JsonObject)obj).getBoolean("selected");
            case 5:
                return ((JsonObject)obj).has("content");
            case 6:
                return ((JsonObject)obj).getBoolean("selected");
            case 7:
                return ((JsonObject)obj).has("content");
            case 8:
                return ((JsonObject)obj).getBoolean("selected");
            case 9:
                return ((JsonObject)obj).has("content");
            case 10:
                return ((JsonObject)obj).has("thumbnailOverlayTimeStatusRenderer");
            case 11:
                return ((JsonObject)obj).getBoolean("selected");
            case 12:
                return ((JsonObject)obj).has("content");
            case 13:
                return ((JsonObject)obj).getBoolean("selected");
            case 14:
                return ((JsonObject)obj).has("content");
            case 15:
                return ((JsonObject)obj).has("buttonRenderer");
            case 16:
                return ((JsonObject)obj).has("content");
            case 17:
                return ((JsonObject)obj).getBoolean("selected");
            case 18:
                return ((JsonObject)obj).getBoolean("selected");
            case 19:
                return ((JsonObject)obj).has("content");
            case 20:
                // Either of the two container keys is enough, so one filter covers both response
                // layouts.
                return ((JsonObject)obj).has("playlistVideoListRenderer") || ((JsonObject)obj).has("playlistSegmentRenderer");
            case 21:
                return ((JsonObject)obj).has("playlistVideoRenderer");
            case 22:
                return ((JsonObject)obj).has("playlistSidebarPrimaryInfoRenderer");
            case 23:
                // Like id 20, but the second accepted key is richGridRenderer instead of
                // playlistSegmentRenderer.
                return ((JsonObject)obj).has("playlistVideoListRenderer") || ((JsonObject)obj).has("richGridRenderer");
            case 24:
                // Checks the same three-level path that id 27 of the JsonArray Function later
                // unwraps, so filtering with this id first makes that mapping land on a present
                // owner renderer.
                return ((JsonObject)obj).getObject("playlistSidebarSecondaryInfoRenderer").getObject("videoOwner").has("videoOwnerRenderer");
            case 25:
                return ((JsonObject)obj).getBoolean("selected");
            case 26:
                return ((JsonObject)obj).has("content");
            case 27:
                return ((JsonObject)obj).getBoolean("selected");
            case 28:
                return ((JsonObject)obj).has("content");
            // Both bounds are checked. For example, with 3 sorted streams the index must be 0, 1
            // or 2, so -1 or 3 returns false.
            default:
                // Whether the selected video stream index is within the sorted stream list
                return ((MediaItemTag.Quality)obj).selectedVideoStreamIndex >= 0 && ((MediaItemTag.Quality)obj).selectedVideoStreamIndex < ((MediaItemTag.Quality)obj).sortedVideoStreams.size();
        }
    }
}
