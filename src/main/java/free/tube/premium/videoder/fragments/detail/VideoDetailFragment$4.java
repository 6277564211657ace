package free.tube.premium.videoder.fragments.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import free.tube.premium.videoder.player.helper.PlayerHolder;

/**
 * Moves the bottom sheet in response to player broadcasts. The navigation bar is shown for states
 * 4 and 5 and hidden for state 3.
 */
class VideoDetailFragment$4 extends BroadcastReceiver {
    public final VideoDetailFragment videoDetailFragment;

    public VideoDetailFragment$4(VideoDetailFragment videoDetailFragment) {
        this.videoDetailFragment = videoDetailFragment;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast without an action throws NullPointerException here, before the switch.
        action.getClass();
        VideoDetailFragment videoDetailFragment = this.videoDetailFragment;
        switch (action) {
            case "io.nortaria.vanced.VideoDetailFragment.ACTION_MINIMIZE_MAIN_PLAYER":
                videoDetailFragment.bottomSheetBehavior.setState(4);
                videoDetailFragment.setBottomNavigationViewVisibility(0);
                return;
            case "io.nortaria.vanced.VideoDetailFragment.ACTION_SHOW_MAIN_PLAYER":
                videoDetailFragment.bottomSheetBehavior.setState(3);
                videoDetailFragment.setBottomNavigationViewVisibility(8);
                return;
            case "io.nortaria.vanced.VideoDetailFragment.ACTION_PLAYER_STARTED":
                // A player start while the sheet is in state 5 moves it to state 4, as minimize
                // does.
                if (videoDetailFragment.bottomSheetBehavior.getState() == 5) {
                    videoDetailFragment.bottomSheetBehavior.setState(4);
                    videoDetailFragment.setBottomNavigationViewVisibility(0);
                }
                PlayerHolder playerHolder = videoDetailFragment.playerHolder;
                // The service is started only when not already bound, so repeated start broadcasts
                // do not start it again.
                if (!playerHolder.bound) {
                    playerHolder.startService(false, videoDetailFragment);
                    return;
                }
                return;
            case "io.nortaria.vanced.VideoDetailFragment.ACTION_HIDE_MAIN_PLAYER":
                videoDetailFragment.bottomSheetBehavior.setState(5);
                videoDetailFragment.setBottomNavigationViewVisibility(0);
                return;
            default:
                return;
        }
    }
}
