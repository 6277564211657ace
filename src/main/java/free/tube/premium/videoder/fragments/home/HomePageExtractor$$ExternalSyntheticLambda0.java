/*
 * Maps one input object to a piece of it, for use as a stream or Optional map step. Most cases
 * pull a named child out of parsed JSON, a few walk several levels into renderer JSON, and cases 8
 * to 13 read player UI state instead. The input must match the cast its case uses, or a
 * ClassCastException is thrown.
 */
package free.tube.premium.videoder.fragments.home;

import android.view.View;

import com.grack.nanojson.JsonObject;

import free.tube.premium.videoder.fragments.detail.VideoDetailFragment;
import free.tube.premium.videoder.player.Player;
import free.tube.premium.videoder.player.ui.MainPlayerUi;
import free.tube.premium.videoder.player.ui.VideoPlayerUi;

import java.util.LinkedList;
import java.util.function.Function;

/**
 * One Function class serving many unrelated lookups. classId picks the case, and any id with
 * no case of its own falls to the default tabRenderer lookup.
 */
public final class HomePageExtractor$$ExternalSyntheticLambda0 implements Function {
    /**
     * Set once by the constructor, so the lookup an instance performs never changes.
     */
    public final int classId;

    public HomePageExtractor$$ExternalSyntheticLambda0(int i) {
        classId = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Ids 0, 2 to 5, 7, 18, 19 and 27 repeat the same tabRenderer lookup that the default
        // branch performs.
        switch (this.classId) {
            case 0:
                return ((JsonObject) obj).getObject("tabRenderer");
            case 1:
                // This case only checks and narrows the type: a JsonObject comes back unchanged,
                // null passes through, and anything else throws ClassCastException. Case 26 of
                // Element$$ExternalSyntheticLambda0 uses it as its map step.
                return (JsonObject) JsonObject.class.cast(obj);
            case 2:
                return ((JsonObject) obj).getObject("tabRenderer");
            case 3:
                return ((JsonObject) obj).getObject("tabRenderer");
            case 4:
                return ((JsonObject) obj).getObject("tabRenderer");
            case 5:
                return ((JsonObject) obj).getObject("tabRenderer");
            case 6:
                return ((JsonObject) obj).getObject("thumbnailOverlayTimeStatusRenderer");
            case 7:
                return ((JsonObject) obj).getObject("tabRenderer");
            case 8: {
                LinkedList stack = VideoDetailFragment.stack;
                // Picks the VideoPlayerUi entry out of the player's UIs holder by its class.
                return ((Player) obj).UIs.get(VideoPlayerUi.class);
            }
            case 9: {
                LinkedList stack = VideoDetailFragment.stack;
                return ((VideoPlayerUi) obj).binding.rootView;
            }
            case 10: {
                LinkedList stack = VideoDetailFragment.stack;
                // True only for a fullscreen player showing a non-vertical video, so fullscreen
                // with a vertical video gives false.
                return Boolean.valueOf(((MainPlayerUi) obj).isFullscreen && !((MainPlayerUi) obj).isVerticalVideo);
            }
            case 11:
                return ((View) obj).getParent();
            case 12:
                return Boolean.valueOf(((MainPlayerUi) obj).isVerticalVideo);
            case 13:
                return Boolean.valueOf(((VideoPlayerUi) obj).isFullscreen());
            case 14:
                // Returns a Stream over the section's contents rather than the array itself, so a
                // caller can flatMap sections into their items. Ids 16 and 28 do the same.
                return ((JsonObject) obj).getObject("itemSectionRenderer").getArray("contents").stream();
            case 15:
                return ((JsonObject) obj).getObject("videoRenderer");
            case 16:
                return ((JsonObject) obj).getObject("itemSectionRenderer").getArray("contents").stream();
            case 17:
                return ((JsonObject) obj).getObject("videoRenderer");
            case 18:
                return ((JsonObject) obj).getObject("tabRenderer");
            case 19:
                return ((JsonObject) obj).getObject("tabRenderer");
            case 20:
                // Takes only the first entry of the section's contents; id 22 does the same.
                return ((JsonObject) obj).getObject("itemSectionRenderer").getArray("contents").getObject(0);
            case 21:
                return ((JsonObject) obj).getObject("playlistSidebarPrimaryInfoRenderer");
            case 22:
                return ((JsonObject) obj).getObject("itemSectionRenderer").getArray("contents").getObject(0);
            case 23:
                // Walks three levels from the playlist sidebar's secondary info down to the
                // owner's renderer.
                return ((JsonObject) obj).getObject("playlistSidebarSecondaryInfoRenderer").getObject("videoOwner").getObject("videoOwnerRenderer");
            case 24:
                return ((JsonObject) obj).getObject("shelfRenderer");
            case 25:
                // Yields the items array of an expanded shelf, found one level under its content
                // object.
                return ((JsonObject) obj).getObject("content").getObject("expandedShelfContentsRenderer").getArray("items");
            case 26:
                return ((JsonObject) obj).getObject("channelRenderer");
            case 27:
                return ((JsonObject) obj).getObject("tabRenderer");
            case 28:
                return ((JsonObject) obj).getObject("itemSectionRenderer").getArray("contents").stream();
            default:
                return ((JsonObject) obj).getObject("tabRenderer");
        }
    }
}
