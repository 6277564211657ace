/*
 * Adapts an Android Handler to the Executor interface: each execute posts the runnable to the
 * handler's queue, so it runs later on the handler's thread, not on the caller's.
 */
package free.tube.premium.videoder.com.google.android.exoplayer2.audio;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class DefaultAudioSink$StreamEventCallbackV29$$ExternalSyntheticLambda2 implements Executor {
    public final Handler f$0;

    public DefaultAudioSink$StreamEventCallbackV29$$ExternalSyntheticLambda2(Handler handler) {
        this.f$0 = handler;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // Handler.post returns false when the looper is exiting; execute ignores that result and
        // does not throw.
        this.f$0.post(runnable);
    }
}
