package free.tube.premium.videoder.fragments.detail;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import free.tube.premium.videoder.base.BaseActivity;
import free.tube.premium.videoder.fragments.detail.VideoDetailFragment;
import free.tube.premium.videoder.fragments.dialog.SearchingAudioDialog;
import free.tube.premium.videoder.player.PlayerService;
import free.tube.premium.videoder.player.playqueue.PlayQueue;
import free.tube.premium.videoder.util.NavigationHelper;


/**
 * Timed steps of the audio search dialog. Branch 0 fills the progress bar and shows the results,
 * then posts branch 1 one second later. With the 3 s delay set at the click, playback starts about
 * 4 s after it.
 */
public final class VideoDetailFragment$$ExternalSyntheticLambda31 implements Runnable {
    public final int $r8$classId;
    public final VideoDetailFragment f$0;
    public final SearchingAudioDialog f$1;

    public VideoDetailFragment$$ExternalSyntheticLambda31(VideoDetailFragment videoDetailFragment, SearchingAudioDialog searchingAudioDialog, int i) {
        this.$r8$classId = i;
        this.f$0 = videoDetailFragment;
        this.f$1 = searchingAudioDialog;
    }

    @Override
    public final void run() {
        SearchingAudioDialog searchingAudioDialog = this.f$1;
        VideoDetailFragment videoDetailFragment = this.f$0;
        if (!videoDetailFragment.isAdded() || !searchingAudioDialog.isAdded()) {
            return;
        }
        switch (this.$r8$classId) {
            case 0:
                searchingAudioDialog.tvResults.setVisibility(View.VISIBLE);
                searchingAudioDialog.indicator.setIndeterminate(false);
                searchingAudioDialog.indicator.setProgress(100, true);
                new Handler(Looper.getMainLooper()).postDelayed(new VideoDetailFragment$$ExternalSyntheticLambda31(videoDetailFragment, searchingAudioDialog, 1), 1000L);
                return;
            default:
                // Starts the player service only when no player is available yet.
                if (!videoDetailFragment.isPlayerAvailable()) {
                    videoDetailFragment.playerHolder.startService(false, videoDetailFragment);
                }
                PlayQueue playQueueForIntent = videoDetailFragment.setupPlayQueueForIntent(false);
                BaseActivity baseActivity = videoDetailFragment.activity;
                Intent playerIntent = NavigationHelper.getPlayerIntent(baseActivity, PlayerService.class, playQueueForIntent, true);
                // This requests player type 1; the popup button uses 2.
                playerIntent.putExtra("player_type", 1);
                ContextCompat.startForegroundService(baseActivity, playerIntent);
                // Dismissal is left to this step because the dialog is shown as non-cancelable.
                searchingAudioDialog.dismissAllowingStateLoss();
                return;
        }
    }
}
