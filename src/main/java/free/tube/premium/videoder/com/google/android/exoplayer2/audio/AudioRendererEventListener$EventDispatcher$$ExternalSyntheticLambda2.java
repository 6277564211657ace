/*
 * Carries one exception to an audio dispatcher on run. $r8$classId chooses which error callback
 * gets it: 0 reports a codec error and any other value reports a sink error. The dispatcher field
 * is already typed, so no cast can fail.
 */
package free.tube.premium.videoder.com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.Util;

public final class AudioRendererEventListener$EventDispatcher$$ExternalSyntheticLambda2 implements Runnable {
    public final int $r8$classId;
    public final AudioRendererEventListener.EventDispatcher f$0;
    public final Exception f$1;

    public AudioRendererEventListener$EventDispatcher$$ExternalSyntheticLambda2(AudioRendererEventListener.EventDispatcher eventDispatcher, Exception exc, int i) {
        this.$r8$classId = i;
        this.f$0 = eventDispatcher;
        this.f$1 = exc;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Example: id 1 with exception e calls audioSinkError(e); id 0 with the same e calls
        // audioCodecError(e).
        if (this.$r8$classId != 0) {
            AudioRendererEventListener.EventDispatcher eventDispatcher = this.f$0;
            Exception exc = this.f$1;
            // A null dispatcher throws NullPointerException here; a null exception is passed on
            // unchecked.
            eventDispatcher.getClass();
            int i = Util.SDK_INT;
            eventDispatcher.audioSinkError(exc);
            return;
        }
        AudioRendererEventListener.EventDispatcher eventDispatcher2 = this.f$0;
        Exception exc2 = this.f$1;
        eventDispatcher2.getClass();
        int i2 = Util.SDK_INT;
        eventDispatcher2.audioCodecError(exc2);
    }
}
