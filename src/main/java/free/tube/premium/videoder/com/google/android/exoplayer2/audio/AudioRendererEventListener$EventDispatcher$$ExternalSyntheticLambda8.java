/*
 * Forwards one audio underrun report: run passes the int and the two longs captured at
 * construction to the dispatcher's underrun in the same order. All fields are final, so running
 * the same instance again repeats the same values.
 */
package free.tube.premium.videoder.com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.Util;

public final class AudioRendererEventListener$EventDispatcher$$ExternalSyntheticLambda8 implements Runnable {
    public final AudioRendererEventListener.EventDispatcher f$0;
    public final int f$1;
    public final long f$2;
    public final long f$3;

    public AudioRendererEventListener$EventDispatcher$$ExternalSyntheticLambda8(AudioRendererEventListener.EventDispatcher eventDispatcher, int i, long j, long j2) {
        this.f$0 = eventDispatcher;
        this.f$1 = i;
        this.f$2 = j;
        this.f$3 = j2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioRendererEventListener.EventDispatcher eventDispatcher = this.f$0;
        // A null dispatcher throws NullPointerException here instead of inside underrun.
        eventDispatcher.getClass();
        int i = Util.SDK_INT;
        eventDispatcher.underrun(this.f$1, this.f$2, this.f$3);
    }
}
