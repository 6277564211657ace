/*
 * Turns clicks in the watch-ad download dialog into callbacks, branching on the case id given at
 * construction: case 0 calls the dialog listener's onWatchAd before dismissing, and every other id
 * only touches the listener and dismisses.
 */
package free.tube.premium.videoder.fragments.dialog;

import android.view.View;

import free.tube.premium.videoder.fragments.dialog.WatchAdDownloadDialog;

public final class WatchAdDownloadDialogClickListener implements View.OnClickListener {
    public final int caseId;

    public final WatchAdDownloadDialog downloadDialog;

    public WatchAdDownloadDialogClickListener(WatchAdDownloadDialog watchAdDownloadDialog, int i) {
        this.caseId = i;
        this.downloadDialog = watchAdDownloadDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                WatchAdDownloadDialog downloadDialog = this.downloadDialog;
                downloadDialog.listener.onWatchAd();
                downloadDialog.dismiss();
                return;
            default:
                WatchAdDownloadDialog downloadDialog2 = this.downloadDialog;
                // getClass has no effect beyond throwing if listener is null, so both branches
                // need the listener set.
                downloadDialog2.listener.getClass();
                downloadDialog2.dismiss();
                return;
        }
    }
}
