package free.tube.premium.videoder.fragments.detail;

import com.grack.nanojson.JsonObject;

import free.tube.premium.videoder.fragments.detail.VideoDetailFragment;
import free.tube.premium.videoder.player.ui.VideoPlayerUi;

import java.util.function.Function;

/**
 * Branch 0 forwards a key code to the player UI and reports whether the key was consumed. Other
 * branches pick one entry of a JSON "metadataParts" array.
 */
public final class VideoDetailFragment$$ExternalSyntheticLambda5 implements Function {
    public final int classId;
    public final int index;

    public VideoDetailFragment$$ExternalSyntheticLambda5(int index, int classId) {
        this.classId = classId;
        this.index = index;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.classId) {
            case 0:
                return Boolean.valueOf(((VideoPlayerUi) obj).onKeyDown(index));
            default:
                // Yields a stream of at most one object, the one at zero-based position index. For
                // example, 1 with three parts gives the second, and 3 gives an empty stream.
                return ((JsonObject) obj).getArray("metadataParts").stream()
                        .filter(JsonObject.class::isInstance).map(JsonObject.class::cast).skip(index).limit(1L);
        }
    }
}
