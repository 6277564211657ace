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
    public final int $r8$classId;
    public final int f$0;

    public VideoDetailFragment$$ExternalSyntheticLambda5(int i, int i2) {
        this.$r8$classId = i2;
        this.f$0 = i;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.f$0;
        switch (this.$r8$classId) {
            case 0:
                return Boolean.valueOf(((VideoPlayerUi) obj).onKeyDown(i));
            default:
                // Yields a stream of at most one object, the one at zero-based index f$0. For
                // example, 1 with three parts gives the second, and 3 gives an empty stream.
                return ((JsonObject) obj).getArray("metadataParts").stream()
                        .filter(JsonObject.class::isInstance).map(JsonObject.class::cast).skip(i).limit(1L);
        }
    }
}
