/*
 * Receives player broadcasts and maps each of four action strings to a bottom sheet state on the
 * shared VideoDetailFragment, plus a navigation bar visibility change. The player-started action
 * also starts the player service through the fragment's PlayerHolder when the holder is not yet
 * bound. Any other action is ignored.
 */
package free.tube.premium.videoder.fragments.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import free.tube.premium.videoder.player.helper.PlayerHolder;

/**
 * Moves the bottom sheet in response to player broadcasts. The navigation bar is shown while the
 * sheet is collapsed or hidden and hidden while it is expanded.
 */
class VideoDetailFragment$4 extends BroadcastReceiver {
    public final VideoDetailFragment videoDetailFragment;

    public VideoDetailFragment$4(VideoDetailFragment videoDetailFragment) {
        this.videoDetailFragment = videoDetailFragment;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Throws NullPointerException when the intent has no action, before the switch runs.
        action.getClass();
        VideoDetailFragment videoDetailFragment = this.videoDetailFragment;
        switch (action) {
            // Action strings must match the sending side exactly; a mismatch falls to default and
            // does nothing.
            case "io.nortaria.vanced.VideoDetailFragment.ACTION_MINIMIZE_MAIN_PLAYER":
                videoDetailFragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                videoDetailFragment.setBottomNavigationViewVisibility(View.VISIBLE);
                return;
            case "io.nortaria.vanced.VideoDetailFragment.ACTION_SHOW_MAIN_PLAYER":
                videoDetailFragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                videoDetailFragment.setBottomNavigationViewVisibility(View.GONE);
                return;
            case "io.nortaria.vanced.VideoDetailFragment.ACTION_PLAYER_STARTED":
                // A player start while the sheet is hidden collapses it, as minimize does.
                if (videoDetailFragment.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    videoDetailFragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    videoDetailFragment.setBottomNavigationViewVisibility(View.VISIBLE);
                }
                PlayerHolder playerHolder = videoDetailFragment.playerHolder;
                // Only an unbound holder starts the service, so repeated start broadcasts do not
                // start it again while it is bound.
                if (!playerHolder.bound) {
                    playerHolder.startService(false, videoDetailFragment);
                    return;
                }
                return;
            case "io.nortaria.vanced.VideoDetailFragment.ACTION_HIDE_MAIN_PLAYER":
                videoDetailFragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                videoDetailFragment.setBottomNavigationViewVisibility(View.VISIBLE);
                return;
            // Any other action leaves the sheet and the navigation bar as they are.
            default:
                return;
        }
    }
}
