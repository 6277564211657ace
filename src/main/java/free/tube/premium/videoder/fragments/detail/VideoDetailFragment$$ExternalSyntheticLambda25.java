package free.tube.premium.videoder.fragments.detail;

import free.tube.premium.videoder.fragments.detail.VideoDetailFragment;
import free.tube.premium.videoder.player.ui.VideoPlayerUi;

import java.util.function.Consumer;

/**
 * All three branch numbers set the heights the same way. In fullscreen both arguments are
 * height; otherwise they are height then maxHeight. With 1080 and 608, fullscreen gives
 * (1080, 1080) and windowed gives (1080, 608).
 */
public final class VideoDetailFragment$$ExternalSyntheticLambda25 implements Consumer {
    public final int classId;
    public final int height;
    public final int maxHeight;

    public VideoDetailFragment$$ExternalSyntheticLambda25(int height, int maxHeight, int classId) {
        this.classId = classId;
        this.height = height;
        this.maxHeight = maxHeight;
    }

    @Override
    public final void accept(Object obj) {
        VideoPlayerUi videoPlayerUi = (VideoPlayerUi) obj;
        switch (this.classId) {
            case 0:
                videoPlayerUi.binding.surfaceView.setHeights(height, videoPlayerUi.isFullscreen() ? height : maxHeight);
                return;
            case 1:
                videoPlayerUi.binding.surfaceView.setHeights(height, videoPlayerUi.isFullscreen() ? height : maxHeight);
                return;
            default:
                videoPlayerUi.binding.surfaceView.setHeights(height, videoPlayerUi.isFullscreen() ? height : maxHeight);
                return;
        }
    }
}
