/*
 * Reacts to the detail sheet's bottom-sheet state and slide events by reshaping the video detail
 * fragment and its player. Each settled state first reports to the fragment, then sets focus,
 * bottom spacing, peek height, navigation bar visibility, thumbnail height and player frame size,
 * and forwards a matching close, expand or collapse call to the player's video UI when a player is
 * available. Overlay and navigation looks share one scale: 1 for hidden and expanded, 0 for
 * collapsed, and the raw slide offset in between.
 */
package free.tube.premium.videoder.fragments.detail;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;
import androidx.transition.TransitionManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import free.tube.premium.videoder.extensions.ViewUtils;
import free.tube.premium.videoder.player.ui.MainPlayerUi;
import free.tube.premium.videoder.player.ui.PopupPlayerUi;
import free.tube.premium.videoder.player.ui.VideoPlayerUi;
import free.tube.premium.videoder.util.DeviceUtils;

class VideoDetailBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final VideoDetailFragment fragment;
    /**
     * Thumbnail height for the hidden and expanded states; passed with maxHeight to the player
     * UI's closeVideo and expandVideo.
     */
    public final int newHeight;
    public final int maxHeight;
    public final AppBarLayout.Behavior behavior;
    /**
     * Peek height restored on expand and collapse; the hidden state sets it to 0 instead.
     */
    public final int peekHeight;

    public VideoDetailBottomSheetCallback(final VideoDetailFragment fragment, final int newHeight, final int maxHeight, final AppBarLayout.Behavior behavior, final int peekHeight) {
        this.fragment = fragment;
        this.newHeight = newHeight;
        this.maxHeight = maxHeight;
        this.behavior = behavior;
        this.peekHeight = peekHeight;
    }

    @Override
    public void onStateChanged(@NonNull final View bottomSheet, final int newState) {
        // Reported before the switch so the fragment records every state, including dragging and
        // settling.
        fragment.updateBottomSheetState(newState);

        switch (newState) {
            case BottomSheetBehavior.STATE_HIDDEN:
                fragment.moveFocusToMainFragment(true);
                fragment.manageSpaceAtTheBottom(true);
                // A zero peek height means no collapsed strip stays on screen once the sheet is
                // hidden.
                fragment.bottomSheetBehavior.setPeekHeight(0, false);
                fragment.setBottomNavigationViewVisibility(View.VISIBLE);
                fragment.binding.detailDurationView.setAlpha(0);
                fragment.setHeightThumbnail(newHeight, fragment.getResources().getDisplayMetrics());
                fragment.binding.frameVideoPlayer.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                fragment.binding.frameVideoPlayer.getLayoutParams().height = 0;
                if (fragment.isPlayerAvailable()) {
                    fragment.player.UIs.
                            get(VideoPlayerUi.class).
                            ifPresent(ui ->
                                    ui.closeVideo(newHeight, maxHeight)
                            );
                }
                fragment.setOverlayElementsClickable(false);
                fragment.setOverlayLook(behavior, 1);
                // Tears the session down: clears the static stack, disposes any pending worker,
                // stops the player service and resets the fragment's data and overlay, so a later
                // open starts empty.
                VideoDetailFragment.stack.clear();
                if (fragment.currentWorker != null) {
                    fragment.currentWorker.dispose();
                }
                fragment.playerHolder.stopService();
                fragment.setInitialData(0, null, "", null);
                fragment.currentInfo = null;

                fragment.updateOverlayData(null, null);
                break;
            case BottomSheetBehavior.STATE_EXPANDED:
                fragment.binding.commentSection.setVisibility(View.VISIBLE);
                // Starting the delayed transition before the frame's size changes below lets the
                // change from the small collapsed frame to full width animate.
                TransitionManager.beginDelayedTransition(fragment.binding.frameVideoPlayer, null);
                fragment.moveFocusToMainFragment(false);
                fragment.manageSpaceAtTheBottom(false);
                fragment.bottomSheetBehavior.setPeekHeight(peekHeight, false);
                fragment.setBottomNavigationViewVisibility(View.GONE);
                fragment.binding.detailDurationView.setAlpha(1);
                fragment.setHeightThumbnail(newHeight, fragment.getResources().getDisplayMetrics());
                fragment.binding.frameVideoPlayer.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                fragment.binding.frameVideoPlayer.getLayoutParams().height = 0;
                if (fragment.isPlayerAvailable()) {

                    fragment.player.UIs.
                            get(VideoPlayerUi.class).
                            ifPresent(ui ->
                                    ui.expandVideo(newHeight, maxHeight)
                            );
                }
                fragment.setOverlayElementsClickable(false);
                fragment.hideSystemUiIfNeeded();
                // Fullscreen is entered only when all five hold: landscape, player available,
                // playing, not already fullscreen and not a tablet; a portrait phone, for example,
                // keeps the inline player.
                if (DeviceUtils.isLandscape(fragment.requireContext())
                        && fragment.isPlayerAvailable()
                        && fragment.player.isPlaying()
                        && !fragment.isFullscreen()
                        && !DeviceUtils.isTablet(fragment.activity)) {
                    fragment.player.UIs.get(MainPlayerUi.class).ifPresent(MainPlayerUi::toggleFullscreen);
                }
                fragment.setOverlayLook(behavior, 1);
                fragment.setBottomNavigationViewLook(1);

                break;
            // Shrinks the player into the collapsed mini-player: comments are animated out when
            // visible, and the frame becomes 106 by 60 dp, about 1.77 to 1, close to 16:9.
            case BottomSheetBehavior.STATE_COLLAPSED:
                if (fragment.binding.commentsContainer
                        .getVisibility() == View.VISIBLE) {
                    ViewUtils.animate(fragment.binding.commentsContainer, false, 100);
                }
                androidx.transition.TransitionManager.beginDelayedTransition(fragment.binding.frameVideoPlayer,null);

                fragment.moveFocusToMainFragment(true);
                fragment.manageSpaceAtTheBottom(false);
                fragment.bottomSheetBehavior.setPeekHeight(peekHeight, false);
                fragment.setBottomNavigationViewVisibility(View.VISIBLE);
                fragment.binding.detailDurationView.setAlpha(0);
                fragment.setHeightThumbnail(DeviceUtils.dpToPx(60, fragment.activity), fragment.getResources().getDisplayMetrics());
                fragment.binding.frameVideoPlayer.getLayoutParams().width = DeviceUtils.dpToPx(106, fragment.activity);
                fragment.binding.frameVideoPlayer.getLayoutParams().height = DeviceUtils.dpToPx(60, fragment.activity);

                if (fragment.isPlayerAvailable()) {
                    fragment.player.UIs.
                            get(VideoPlayerUi.class).
                            ifPresent(ui ->
                                    ui.collapseVideo()
                            );
                    // With the popup player selected, collapsing the sheet also closes the popup.
                    if (fragment.player.popupPlayerSelected()) {
                        fragment.player.UIs.get(PopupPlayerUi.class).ifPresent(PopupPlayerUi::closePopup);
                    }
                }

                // Only the collapsed state makes the overlay clickable; hidden and expanded both
                // turn it off.
                fragment.setOverlayElementsClickable(true);
                fragment.setOverlayLook(behavior, 0);
                fragment.setBottomNavigationViewLook(0);

                break;
            // While the sheet moves, a fullscreen player gets the system bars back and the main
            // player UI rechecks orientation; both cases fall through into the empty default.
            case BottomSheetBehavior.STATE_DRAGGING:
            case BottomSheetBehavior.STATE_SETTLING:
                if (fragment.isFullscreen()) {
                    fragment.showSystemUi();
                }
                if (fragment.isPlayerAvailable()) {
                    fragment.player.UIs.get(MainPlayerUi.class).ifPresent((@NonNull final MainPlayerUi ui) ->
                            ui.checkLandscape()
                    );
                }
            default:
        }
    }

    /**
     * BottomSheetBehavior reports slideOffset as 0 at collapsed, 1 at expanded and down to -1
     * toward hidden, the same scale as the 0 and 1 passed when a state settles.
     */
    @Override
    public void onSlide(@NonNull final View bottomSheet, final float slideOffset) {

        fragment.setOverlayLook(behavior, slideOffset);
        fragment.setBottomNavigationViewLook(slideOffset);
    }
}
