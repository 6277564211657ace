/*
 * Defers an enabled or disabled report for a video decoder to an EventDispatcher, packaged as a
 * Runnable. The int passed to the constructor is stored as classId: 0 reports disabled with the
 * captured DecoderCounters, and any other value reports enabled with them.
 */
package free.tube.premium.videoder.com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoRendererEventListener$EventDispatcher$$ExternalSyntheticLambda4 implements Runnable {
    public final int classId;
    public final VideoRendererEventListener.EventDispatcher f$0;
    public final DecoderCounters f$1;

    public VideoRendererEventListener$EventDispatcher$$ExternalSyntheticLambda4(VideoRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int i) {
        this.classId = i;
        this.f$0 = eventDispatcher;
        this.f$1 = decoderCounters;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                VideoRendererEventListener.EventDispatcher eventDispatcher = this.f$0;
                DecoderCounters decoderCounters = this.f$1;
                eventDispatcher.getClass();
                // Entering the counters' monitor waits until any thread holding it lets go. Under
                // the Java memory model, this also makes that thread's writes made under the lock
                // visible before disabled reads the counters.
                synchronized (decoderCounters) {
                }
                int i = Util.SDK_INT;
                eventDispatcher.disabled(decoderCounters);
                return;
            default:
                VideoRendererEventListener.EventDispatcher eventDispatcher2 = this.f$0;
                eventDispatcher2.getClass();
                int i2 = Util.SDK_INT;
                // This path does not lock the counters.
                eventDispatcher2.enabled(this.f$1);
                return;
        }
    }
}
