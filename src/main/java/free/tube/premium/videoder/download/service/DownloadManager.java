/*
 * Holds the single list of downloads in progress and the list of finished ones, and tells
 * observers of every change. New missions go to the front of pending and start at once. On finish
 * a mission moves to the front of finished and into the store. Mission callbacks arrive on the
 * main looper, so list changes and observer calls all happen on that thread.
 */
package free.tube.premium.videoder.download.service;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

import free.tube.premium.videoder.download.database.FinishedMissionStore;
import free.tube.premium.videoder.download.helper.DownloadMission;
import free.tube.premium.videoder.download.helper.FinishedMission;
import free.tube.premium.videoder.download.helper.Mission;
import free.tube.premium.videoder.streams.io.StoredFileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's downloads: those in progress (or failed) and those finished. Everything here runs on
 * the main thread; observers hear of every change.
 */
public class DownloadManager implements DownloadMission.Listener {
    private static DownloadManager instance;

    private final Context context;
    private final FinishedMissionStore store;
    /**
     * Missions post their callbacks through this handler, so the listener methods below run on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Newest first, since new missions are added at index 0. Failed missions stay here with error
     * set.
     */
    public final ArrayList<DownloadMission> pending = new ArrayList<>();
    /**
     * Read from the store once, when the manager is built, in newest-first order.
     */
    public final ArrayList<FinishedMission> finished;
    /**
     * Each observer is removed with the same Runnable that was added, so callers keep that
     * instance in a field.
     */
    public final ArrayList<Runnable> observers = new ArrayList<>();

    private DownloadManager(final Context context) {
        this.context = context.getApplicationContext();
        store = new FinishedMissionStore(this.context);
        finished = store.loadFinishedMissions();
    }

    public static synchronized DownloadManager getInstance(final Context context) {
        // A different application context replaces the instance, and with it both lists and the
        // observers.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadMission startMission(final String url, final File file, final char kind,
                                        final String title, final String source,
                                        final String thumbnail) {
        final DownloadMission mission = new DownloadMission(url, new StoredFileHelper(file), kind,
                title, source, thumbnail);
        pending.add(0, mission);
        // The mission starts before observers hear of it, so they already see it running.
        mission.start(handler, this);
        changed();
        return mission;
    }

    /** Stops the mission if it runs, forgets it and deletes its file. */
    public void deleteMission(final Mission mission) {
        // A running mission is paused before its file is deleted, but the thread may still write
        // until its next read check.
        if (mission instanceof DownloadMission) {
            ((DownloadMission) mission).pause();
            pending.remove(mission);
        } else {
            finished.remove(mission);
            store.deleteMission(mission);
        }
        // Mission.delete returns true when there is no file to remove.
        mission.delete();
        changed();
    }

    public boolean isRunning() {
        for (final DownloadMission mission : pending) {
            if (mission.running) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onProgress(final DownloadMission mission) {
        changed();
    }

    @Override
    public void onFinish(final DownloadMission mission) {
        // The mission leaves pending before it is stored, so no list holds it twice.
        pending.remove(mission);
        store.addFinishedMission(mission);
        finished.add(0, new FinishedMission(mission));
        // The media index lists the new file (local videos read it).
        MediaScannerConnection.scanFile(context,
                new String[]{mission.storage.getFile().getPath()}, null, null);
        changed();
    }

    @Override
    public void onError(final DownloadMission mission) {
        changed();
    }

    private void changed() {
        // Observers run over a copy, so an observer may remove itself during the call, as the
        // service does when it stops.
        for (final Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }

    public MissionIterator getIterator() {
        return new MissionIterator();
    }

    /**
     * The missions a list shows: in progress first, then finished, without those hidden while
     * their deletion can still be undone.
     */
    public class MissionIterator {
        /**
         * Callers add missions here to hide them; Mission does not override equals, so removal
         * matches by identity.
         */
        public final ArrayList<Mission> hidden = new ArrayList<>();

        public List<Mission> getMissions() {
            final ArrayList<Mission> missions = new ArrayList<>(pending);
            missions.addAll(finished);
            // The result is built fresh on each call, so later changes to pending or finished do
            // not affect a list already returned.
            missions.removeAll(hidden);
            return missions;
        }
    }
}
