/*
 * Sets both heights of the video player's surface view to 60 dp, converted to pixels for the
 * fragment's activity, reaching the fragment through the VideoDetailFragment$7 owner's this$0
 * field. It is applied to a VideoPlayerUi, and the cast throws if it is given any other object.
 */
package free.tube.premium.videoder.fragments.detail;

import free.tube.premium.videoder.player.ui.VideoPlayerUi;
import free.tube.premium.videoder.util.DeviceUtils;

import java.util.function.Consumer;

public final class VideoDetailFragmentUiConsumer implements Consumer {
    public final VideoDetailFragment$7 owner;

    public VideoDetailFragmentUiConsumer(VideoDetailFragment$7 callback) {
        this.owner = callback;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        VideoPlayerUi videoPlayerUi = (VideoPlayerUi) obj;
        VideoDetailFragment$7 callback = this.owner;
        callback.getClass();
        int dpToPx = DeviceUtils.dpToPx(60, callback.this$0.activity);
        videoPlayerUi.binding.surfaceView.setHeights(dpToPx, dpToPx);
    }
}
