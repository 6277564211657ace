/*
 * Routes clicks on the video detail screen to actions on the VideoDetailFragment it wraps. Each
 * action reads the fragment's fields, such as currentInfo, binding, activity, player, playerHolder
 * and commentAdapter. Beyond the sheet pair, the actions are: starting a timed audio search that
 * hands off to VideoDetailFragment$$ExternalSyntheticLambda31, moving playback to the popup
 * player, adding to a playlist or asking to log in, opening the uploader's channel, toggling the
 * description, and loading comments into the comments tab.
 */
package free.tube.premium.videoder.fragments.detail;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import free.tube.premium.videoder.base.BaseActivity;
import free.tube.premium.videoder.extensions.ViewUtils;
import free.tube.premium.videoder.fragments.account.dialog.loginDialog;
import free.tube.premium.videoder.fragments.comments.CommentsFragment;
import free.tube.premium.videoder.fragments.detail.TabAdapter;
import free.tube.premium.videoder.fragments.detail.VideoDetailFragment;
import free.tube.premium.videoder.fragments.dialog.SearchingAudioDialog;
import free.tube.premium.videoder.local.dialog.PlaylistAppendDialog2;
import free.tube.premium.videoder.player.PlayerService;
import free.tube.premium.videoder.player.playqueue.PlayQueue;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.PermissionHelper;


import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * One click listener for the detail screen's buttons; the int at construction chooses the action.
 * Branch 0 and the default are a pair: 0 expands the sheet and hides the bottom navigation, and
 * the default hides the sheet and shows it again.
 */
public final class VideoDetailFragment$$ExternalSyntheticLambda8 implements View.OnClickListener {
    /**
     * Values 0 to 6 are named cases. Any other value hides the sheet.
     */
    public final int switching_field;
    public final VideoDetailFragment fragment;

    public VideoDetailFragment$$ExternalSyntheticLambda8(VideoDetailFragment videoDetailFragment, int i) {
        this.switching_field = i;
        this.fragment = videoDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        VideoDetailFragment videoDetailFragment = this.fragment;
        switch (this.switching_field) {
            case 0:
                videoDetailFragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                videoDetailFragment.setBottomNavigationViewVisibility(View.GONE);
                return;
            case 1:
                SearchingAudioDialog searchingAudioDialog = new SearchingAudioDialog();
                // The dialog cannot be dismissed by the user. It closes only when step 1 of the
                // delayed Runnable calls dismissAllowingStateLoss.
                searchingAudioDialog.setCancelable(false);
                searchingAudioDialog.show(videoDetailFragment.getFM(), "SearchingAudioDialog");
                new Handler(Looper.getMainLooper()).postDelayed(new VideoDetailFragment$$ExternalSyntheticLambda31(videoDetailFragment, searchingAudioDialog, 0), 3000L);
                return;
            case 2:
                // Nothing happens at all when popup permission is not granted.
                if (PermissionHelper.isPopupEnabled(videoDetailFragment.activity)) {
                    if (!videoDetailFragment.isPlayerAvailable()) {
                        videoDetailFragment.playerHolder.startService(false, videoDetailFragment);
                    } else {
                        // If a player is already running, its setRecovery is called before it is
                        // switched to the popup.
                        videoDetailFragment.player.setRecovery();
                    }
                    videoDetailFragment.toggleFullscreenIfInFullscreenMode();
                    PlayQueue playQueueForIntent = videoDetailFragment.setupPlayQueueForIntent(false);
                    BaseActivity baseActivity = videoDetailFragment.activity;
                    if (PermissionHelper.isPopupEnabled(baseActivity)) {
                        Intent playerIntent = NavigationHelper.getPlayerIntent(baseActivity, PlayerService.class, playQueueForIntent, true);
                        playerIntent.putExtra("player_type", 2);
                        ContextCompat.startForegroundService(baseActivity, playerIntent);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Both a fragment manager and loaded video info are needed, because the dialog
                // needs the video id and must be shown somewhere.
                if (videoDetailFragment.getFM() == null || videoDetailFragment.currentInfo == null) {
                    return;
                }
                // Logged-in users get the playlist dialog for this video id. Everyone else gets
                // the login dialog.
                if (AppUtils.isLoggedIn()) {
                    String id = videoDetailFragment.currentInfo.getId();
                    PlaylistAppendDialog2 playlistAppendDialog = new PlaylistAppendDialog2();
                    playlistAppendDialog.videoId = id;
                    playlistAppendDialog.show(videoDetailFragment.getFM(), "PlaylistAppendDialog2");
                    return;
                }
                BaseActivity baseActivity = videoDetailFragment.activity;
                FragmentManager fragmentManager = videoDetailFragment.getFM();
                loginDialog.showDialog(baseActivity, fragmentManager);
                return;
            case 4:
                try {
                    StreamInfo streamInfo = videoDetailFragment.currentInfo;
                    // A null or empty uploader URL leaves nothing to open. Any exception from
                    // navigation is swallowed, so a failed click does nothing.
                    if (streamInfo == null || TextUtils.isEmpty(streamInfo.getUploaderUrl())) {
                        return;
                    }
                    NavigationHelper.openChannelFragment(videoDetailFragment.getFM(), videoDetailFragment.currentInfo.getServiceId(), videoDetailFragment.currentInfo.getUploaderUrl(), videoDetailFragment.currentInfo.getUploaderName());
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 5:
                // Toggles on the current visibility. Collapsing limits the title to 2 lines and
                // turns the arrow back to 0°. Expanding lifts the line limit and turns the arrow
                // to 180°.
                if (videoDetailFragment.binding.detailDescriptionRootLayout.getVisibility() == View.VISIBLE) {
                    videoDetailFragment.binding.detailVideoTitleView.setMaxLines(2);
                    videoDetailFragment.binding.detailDescriptionRootLayout.setVisibility(View.GONE);
                    ViewUtils.animateRotation(videoDetailFragment.binding.detailToggleDescriptionView, 0);
                    return;
                }
                videoDetailFragment.binding.detailVideoTitleView.setMaxLines(Integer.MAX_VALUE);
                videoDetailFragment.binding.detailDescriptionRootLayout.setVisibility(View.VISIBLE);
                ViewUtils.animateRotation(videoDetailFragment.binding.detailToggleDescriptionView, 180);
                return;
            case 6:
                Info info = videoDetailFragment.currentInfo;
                // Each click builds a new CommentsFragment and puts it under the "COMMENTS" key.
                // Without video info, the container still slides up, showing whatever the adapter
                // already holds.
                if (info != null) {
                    TabAdapter tabAdapter = videoDetailFragment.commentAdapter;
                    int serviceId = info.getServiceId();
                    String url = videoDetailFragment.currentInfo.getUrl();
                    String name = videoDetailFragment.currentInfo.getName();
                    CommentsFragment commentsFragment = new CommentsFragment();
                    commentsFragment.setInitialData(serviceId, url, name);
                    tabAdapter.updateItem("COMMENTS", commentsFragment);
                    videoDetailFragment.commentAdapter.notifyDataSetChanged();
                }
                ViewUtils.slideUp(videoDetailFragment.binding.commentsContainer);
                return;
            default:
                // The hidden state is set on the sheet first, and then the bottom navigation is
                // shown again.
                videoDetailFragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                videoDetailFragment.setBottomNavigationViewVisibility(View.VISIBLE);
                return;
        }
    }
}
