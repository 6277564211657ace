/*
 * Finishes the audio-search dialog in two timed steps on the main thread. Click branch 1 of
 * VideoDetailFragment$$ExternalSyntheticLambda8 posts step 0 after 3000 ms. Step 0 reveals the
 * results, completes the indicator and posts step 1 one second later, so playback starts about 4 s
 * after the click. Step 1 starts the player service with player type 1 and the fragment's queue,
 * then dismisses the dialog. Either step does nothing if the fragment or the dialog is no longer
 * added.
 */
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


public final class VideoDetailFragment$$ExternalSyntheticLambda31 implements Runnable {
    public final int classId;
    public final VideoDetailFragment fragment;
    public final SearchingAudioDialog dialog;

    public VideoDetailFragment$$ExternalSyntheticLambda31(VideoDetailFragment videoDetailFragment, SearchingAudioDialog searchingAudioDialog, int classId) {
        this.classId = classId;
        this.fragment = videoDetailFragment;
        this.dialog = searchingAudioDialog;
    }

    @Override
    public final void run() {
        // A delayed run can arrive after the user has left. Without this check, the steps would
        // touch detached views or start playback for a screen that is gone.
        if (!fragment.isAdded() || !dialog.isAdded()) {
            return;
        }
        switch (this.classId) {
            case 0:
                dialog.tvResults.setVisibility(View.VISIBLE);
                // Leaving indeterminate mode lets the indicator show a real value, here full at
                // 100.
                dialog.indicator.setIndeterminate(false);
                dialog.indicator.setProgress(100, true);
                new Handler(Looper.getMainLooper()).postDelayed(new VideoDetailFragment$$ExternalSyntheticLambda31(fragment, dialog, 1), 1000L);
                return;
            default:
                // The service is started first when no player is available, and the foreground
                // start follows either way.
                if (!fragment.isPlayerAvailable()) {
                    fragment.playerHolder.startService(false, fragment);
                }
                PlayQueue playQueueForIntent = fragment.setupPlayQueueForIntent(false);
                BaseActivity baseActivity = fragment.activity;
                Intent playerIntent = NavigationHelper.getPlayerIntent(baseActivity, PlayerService.class, playQueueForIntent, true);
                playerIntent.putExtra("player_type", 1);
                ContextCompat.startForegroundService(baseActivity, playerIntent);
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
                // fragment manager has saved its state.
                dialog.dismissAllowingStateLoss();
                return;
        }
    }
}
