/*
 * Applies player-UI changes for the detail fragment, chosen by the int given at construction.
 * Value 0 fixes a VideoPlayerUi's surface at 60 dp. Any other value takes a MainPlayerUi and moves
 * its root view into the fragment's player placeholder, doing nothing if the fragment has no
 * binding.
 */
package free.tube.premium.videoder.fragments.detail;

import free.tube.premium.videoder.fragments.detail.VideoDetailFragment;
import free.tube.premium.videoder.player.ui.MainPlayerUi;
import free.tube.premium.videoder.player.ui.VideoPlayerUi;
import free.tube.premium.videoder.util.DeviceUtils;

import java.util.function.Consumer;

public final class VideoDetailFragment$$ExternalSyntheticLambda21 implements Consumer {
    public final int switching_field;
    public final VideoDetailFragment fragment;

    public VideoDetailFragment$$ExternalSyntheticLambda21(VideoDetailFragment videoDetailFragment, int i) {
        this.switching_field = i;
        this.fragment = videoDetailFragment;
    }

    @Override
    public final void accept(Object obj) {
        VideoDetailFragment videoDetailFragment = this.fragment;
        switch (this.switching_field) {
            case 0:
                // The 60 dp are converted to pixels with the fragment's activity. Passing the same
                // value twice gives the surface one fixed height.
                int dpToPx = DeviceUtils.dpToPx(60, videoDetailFragment.activity);
                ((VideoPlayerUi) obj).binding.surfaceView.setHeights(dpToPx, dpToPx);
                return;
            default:
                MainPlayerUi mainPlayerUi = (MainPlayerUi) obj;
                if (videoDetailFragment.binding != null) {
                    // The view is detached first because Android throws IllegalStateException when
                    // a view that already has a parent is added to another.
                    mainPlayerUi.removeViewFromParent();
                    videoDetailFragment.binding.playerPlaceholder.addView(mainPlayerUi.binding.rootView);
                    // The surface is set up only after the root view sits in its new parent.
                    mainPlayerUi.setupVideoSurfaceIfNeeded();
                    return;
                }
                return;
        }
    }
}
