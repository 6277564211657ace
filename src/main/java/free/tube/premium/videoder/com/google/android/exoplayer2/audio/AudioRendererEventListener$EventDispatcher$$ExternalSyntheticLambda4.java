/*
 * Reports a renderer's decoder counters to an audio dispatcher when enabled or disabled.
 * $r8$classId chooses: 0 calls enabled with the counters and any other value calls disabled. Only
 * the disabled branch first takes the counters' monitor.
 */
package free.tube.premium.videoder.com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.Util;

public final class AudioRendererEventListener$EventDispatcher$$ExternalSyntheticLambda4 implements Runnable {
    public final int $r8$classId;
    public final AudioRendererEventListener.EventDispatcher f$0;
    public final DecoderCounters f$1;

    public AudioRendererEventListener$EventDispatcher$$ExternalSyntheticLambda4(AudioRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int i) {
        this.$r8$classId = i;
        this.f$0 = eventDispatcher;
        this.f$1 = decoderCounters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.$r8$classId != 0) {
            AudioRendererEventListener.EventDispatcher eventDispatcher = this.f$0;
            DecoderCounters decoderCounters = this.f$1;
            eventDispatcher.getClass();
            // Entering and leaving the counters' monitor waits for any thread holding it and makes
            // counts written under that lock visible here before disabled reads them.
            synchronized (decoderCounters) {
            }
            int i = Util.SDK_INT;
            eventDispatcher.disabled(decoderCounters);
            return;
        }
        AudioRendererEventListener.EventDispatcher eventDispatcher2 = this.f$0;
        // The enabled branch takes no lock, because it passes the counters on without waiting for
        // other writers.
        eventDispatcher2.getClass();
        int i2 = Util.SDK_INT;
        eventDispatcher2.enabled(this.f$1);
    }
}
