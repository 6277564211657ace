/*
 * Keeps one process-wide instance, created lazily under a lock, whose volatile field passes an
 * activity class between threads.
 */
package io.nortaria.vancedtube;

public class ActivityCommunicator{
    public volatile Class activityClass;
    private static ActivityCommunicator instance;
    public static synchronized ActivityCommunicator getInstance() {
        if(instance == null){
            instance = new ActivityCommunicator();
        }
        return instance;
    }
}
