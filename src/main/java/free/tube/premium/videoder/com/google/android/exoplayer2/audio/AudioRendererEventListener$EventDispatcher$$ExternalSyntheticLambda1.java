/*
 * One Runnable type reports a decoder initialization to either an audio or a video dispatcher.
 * $r8$classId picks the branch and f$0 is held as a plain Object, so run casts it to the
 * dispatcher type that branch expects.
 */
package free.tube.premium.videoder.com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class AudioRendererEventListener$EventDispatcher$$ExternalSyntheticLambda1 implements Runnable {
    public final int $r8$classId;
    public final Object f$0;
    public final String f$1;
    public final long f$2;
    public final long f$3;

    /**
     * The id is passed last but decides the cast in run; it must match the type of obj, or run
     * throws ClassCastException.
     */
    public AudioRendererEventListener$EventDispatcher$$ExternalSyntheticLambda1(Object obj, String str, long j, long j2, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = str;
        this.f$2 = j;
        this.f$3 = j2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Example: id 0 with an audio dispatcher goes to the lower branch; id 1, or any nonzero
        // id, must come with a video dispatcher.
        if (this.$r8$classId != 0) {
            VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher) this.f$0;
            // getClass makes a null dispatcher fail here with NullPointerException before the
            // callback is made.
            eventDispatcher.getClass();
            int i = Util.SDK_INT;
            eventDispatcher.decoderInitialized(this.f$1, this.f$2, this.f$3);
            return;
        }
        AudioRendererEventListener.EventDispatcher eventDispatcher2 = (AudioRendererEventListener.EventDispatcher) this.f$0;
        eventDispatcher2.getClass();
        int i2 = Util.SDK_INT;
        eventDispatcher2.decoderInitialized(this.f$1, this.f$2, this.f$3);
    }
}
