package free.tube.premium.videoder.okhttp3.internal;

import java.util.concurrent.ThreadFactory;

import okhttp3.internal.Util;

/** Thread factory that picks the okhttp or the shadowed okhttp implementation by id. */
public final class Util$$ExternalSyntheticLambda1 implements ThreadFactory {
    public final int classId;
    public final String name;
    public final boolean daemon;

    public Util$$ExternalSyntheticLambda1(int classId, String name, boolean daemon) {
        this.classId = classId;
        this.name = name;
        this.daemon = daemon;
    }

    /**
     * classId 0 routes to the okhttp3 Util helper, and every other value routes to the shadowed
     * copy. Both receive the stored name and daemon flag unchanged.
     */
    @Override public final Thread newThread(Runnable runnable) {
        switch (classId){
            case 0:
                return Util.threadFactory(name, daemon).newThread(runnable);
            default:
                // AppLovin's shadowed okhttp is the same code; the served SDK does not ship it.
                return Util.threadFactory(name, daemon).newThread(runnable);
        }
    }
}
