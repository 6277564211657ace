/*
 * Runs one of three steps of the Deleter's undoable delete flow, chosen by classId: showing it
 * again, showing an indefinite undo snackbar that schedules a commit five seconds later, or
 * committing the oldest queued deletion. All state lives on the shared Deleter, so each step reads
 * or changes its items queue, snackbar and handler.
 */
package free.tube.premium.videoder.download.ui.common;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import free.tube.premium.videoder.download.helper.FinishedMission;
import free.tube.premium.videoder.download.helper.Mission;
import free.tube.premium.videoder.download.ui.common.Deleter;

import io.nortaria.vanced.R;

public final class Deleter$$ExternalSyntheticLambda0 implements Runnable {
    public final int classId;
    public final Deleter deleter;

    public Deleter$$ExternalSyntheticLambda0(Deleter deleter, int classId) {
        this.classId = classId;
        this.deleter = deleter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                this.deleter.show();
                return;
            case 1:
                // With an empty queue nothing is shown and no commit is scheduled.
                if (deleter.items.size() >= 1) {
                    // -2 is Snackbar.LENGTH_INDEFINITE, so the snackbar stays up until dismissed
                    // or replaced.
                    deleter.snackbar = Snackbar.make(deleter.mView, deleter.mContext.getString(R.string.video_deleted_from_downloads), -2);
                    deleter.snackbar.setAction(R.string.undo, view -> deleter.undo());
                    ((SnackbarContentLayout) ((ViewGroup) deleter.snackbar.getView()).getChildAt(0)).getActionView().setTextColor(-256);
                    deleter.snackbar.show();
                    // Schedules rCommit on the Deleter's handler 5000 ms from now.
                    deleter.mHandler.postDelayed(deleter.rCommit, 5000);
                    return;
                }
                return;
            default:
                if (deleter.items.size() >= 1) {
                    if (deleter.items.size() > 0) {
                        // Missions are committed oldest first, since index 0 holds the earliest
                        // queued one.
                        Mission mission = (Mission) deleter.items.remove(0);
                        mission.getClass();
                        // The mission is unhidden from the iterator before the download manager
                        // deletes it.
                        deleter.mIterator.hidden.remove(mission);
                        deleter.mDownloadManager.deleteMission(mission);
                        if (mission instanceof FinishedMission) {
                            // A finished mission has a file on storage, so a media-scanner
                            // broadcast for its URI asks the system to rescan that path.
                            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", mission.storage.getUri());
                            deleter.mContext.sendBroadcast(intent);
                        }
                    }
                    // With three queued missions, three runs delete one each; after the third the
                    // queue is empty and pause() is called, otherwise show() presents the rest.
                    if (deleter.items.size() < 1) {
                        deleter.pause();
                        return;
                    } else {
                        deleter.show();
                        return;
                    }
                }
                return;
        }
    }
}
