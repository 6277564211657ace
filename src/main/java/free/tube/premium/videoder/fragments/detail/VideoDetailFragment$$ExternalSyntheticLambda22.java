/*
 * Gives a VideoPlayerUi's surface view the height fixed at construction, passed for both
 * setHeights arguments.
 */
package free.tube.premium.videoder.fragments.detail;

import free.tube.premium.videoder.fragments.detail.VideoDetailFragment;
import free.tube.premium.videoder.player.ui.VideoPlayerUi;
import free.tube.premium.videoder.util.view.ExpandableSurfaceView;

import java.util.function.Consumer;

public final class VideoDetailFragment$$ExternalSyntheticLambda22 implements Consumer {
    /**
     * Used for both arguments, so the surface gets a single height and no separate maximum.
     */
    public final int normalHeight;

    public VideoDetailFragment$$ExternalSyntheticLambda22(int normalHeight) {
        this.normalHeight = normalHeight;
    }

    @Override
    public final void accept(Object obj) {
        ExpandableSurfaceView surfaceView = ((VideoPlayerUi) obj).binding.surfaceView;
        surfaceView.setHeights(normalHeight, normalHeight);
    }
}
