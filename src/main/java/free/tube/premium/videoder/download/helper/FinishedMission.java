/*
 * Holds a completed download as a plain record that FinishedMissionStore loads and saves.
 */
package free.tube.premium.videoder.download.helper;

/**
 * A download that completed; FinishedMissionStore keeps these.
 */
public class FinishedMission extends Mission {

    public FinishedMission() {
    }

    /**
     * The length comes from the bytes done, the same value the store writes as length.
     */
    public FinishedMission(final DownloadMission mission) {
        timestamp = mission.timestamp;
        storage = mission.storage;
        title = mission.title;
        source = mission.source;
        thumbnailPath = mission.thumbnailPath;
        kind = mission.kind;
        length = mission.done;
    }
}
