package free.tube.premium.videoder.fragments.detail;

import free.tube.premium.videoder.fragments.detail.VideoDetailFragment;
import free.tube.premium.videoder.player.ui.VideoPlayerUi;

import java.util.function.Consumer;

/**
 * All three branch numbers set the heights the same way. In fullscreen both arguments are f$0;
 * otherwise they are f$0 then f$1. With 1080 and 608, fullscreen gives (1080, 1080) and windowed
 * gives (1080, 608).
 */
public final class VideoDetailFragment$$ExternalSyntheticLambda25 implements Consumer {
    public final int $r8$classId;
    public final int f$0;
    public final int f$1;

    public VideoDetailFragment$$ExternalSyntheticLambda25(int i, int i2, int i3) {
        this.$r8$classId = i3;
        this.f$0 = i;
        this.f$1 = i2;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.f$0;
        int i2 = this.f$1;
        VideoPlayerUi videoPlayerUi = (VideoPlayerUi) obj;
        switch (this.$r8$classId) {
            case 0:
                videoPlayerUi.binding.surfaceView.setHeights(i, videoPlayerUi.isFullscreen() ? i : i2);
                return;
            case 1:
                videoPlayerUi.binding.surfaceView.setHeights(i, videoPlayerUi.isFullscreen() ? i : i2);
                return;
            default:
                videoPlayerUi.binding.surfaceView.setHeights(i, videoPlayerUi.isFullscreen() ? i : i2);
                return;
        }
    }
}
