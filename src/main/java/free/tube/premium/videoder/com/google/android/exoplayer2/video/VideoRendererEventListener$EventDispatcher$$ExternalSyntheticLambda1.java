/*
 * Defers one of two video frame reports on an EventDispatcher, packaged as a Runnable. The
 * constructor that is chosen fixes classId, and the two constructors differ only in parameter
 * order: (int, long) selects droppedFrames and (long, int) selects
 * reportVideoFrameProcessingOffset. Both paths pass the same two captured values, in the order
 * each target method expects.
 */
package free.tube.premium.videoder.com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoRendererEventListener$EventDispatcher$$ExternalSyntheticLambda1 implements Runnable {
    public final int classId;
    public final VideoRendererEventListener.EventDispatcher f$0;
    public final int f$1;
    public final long f$2;

    public VideoRendererEventListener$EventDispatcher$$ExternalSyntheticLambda1(VideoRendererEventListener.EventDispatcher eventDispatcher, int i, long j) {
        this.classId = 0;
        this.f$0 = eventDispatcher;
        this.f$1 = i;
        this.f$2 = j;
    }

    public VideoRendererEventListener$EventDispatcher$$ExternalSyntheticLambda1(VideoRendererEventListener.EventDispatcher eventDispatcher, long j, int i) {
        this.classId = 1;
        this.f$0 = eventDispatcher;
        this.f$2 = j;
        this.f$1 = i;
    }

    @Override
    public final void run() {
        // f$1 and f$2 are read in both cases, but their roles differ: in case 0 f$1 goes first,
        // and in the other case f$2 goes first.
        int i = this.f$1;
        long j = this.f$2;
        VideoRendererEventListener.EventDispatcher eventDispatcher = this.f$0;
        switch (this.classId) {
            case 0:
                // getClass() throws NullPointerException when no dispatcher was captured, so the
                // failure occurs before any call is made.
                eventDispatcher.getClass();
                int i2 = Util.SDK_INT;
                eventDispatcher.droppedFrames(i, j);
                return;
            default:
                eventDispatcher.getClass();
                int i3 = Util.SDK_INT;
                eventDispatcher.reportVideoFrameProcessingOffset(j, i);
                return;
        }
    }
}
