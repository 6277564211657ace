/*
 * One click handler class serves several views on the video detail screen, and switching_field
 * picks the action: 0 opens the main player, 1 toggles play or pause, 2 starts the download flow,
 * 3 shares the video, and any other value handles subscribing. Each branch reads and writes state
 * on the shared VideoDetailFragment, such as autoPlayEnabled, disposables and the view binding, so
 * the fragment must have its binding and activity set before a click arrives.
 */
package free.tube.premium.videoder.fragments.detail;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import es.dmoral.toasty.Toasty;

import free.tube.premium.videoder.base.BaseActivity;
import free.tube.premium.videoder.dialogs.SubscribeMenuDialogFragment;
import free.tube.premium.videoder.fragments.account.dialog.loginDialog;
import free.tube.premium.videoder.fragments.dialog.WatchAdDownloadDialog;
import free.tube.premium.videoder.models.request.channel.SubscribeRequest;
import free.tube.premium.videoder.player.ui.VideoPlayerUi;
import free.tube.premium.videoder.retrofit.Retrofit2;
import free.tube.premium.videoder.share.ShareVideo;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.ErrorUtils;
import free.tube.premium.videoder.util.PermissionHelper;
import free.tube.premium.videoder.util.SharedPrefsHelper;
import free.tube.premium.videoder.util.dialog.DialogUtils;

import io.nortaria.vanced.R;
import io.reactivex.disposables.Disposable;

import java.util.Collections;

public final class VideoDetailFragmentClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; every value other than 0 to 3 falls to the subscribe branch.
     */
    public final int switching_field;
    public final VideoDetailFragment videoDetailFragment;

    public VideoDetailFragmentClickListener(VideoDetailFragment videoDetailFragment, int i) {
        this.switching_field = i;
        this.videoDetailFragment = videoDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean z = true;
        switch (this.switching_field) {
            case 0:
                final VideoDetailFragment videoDetailFragment = this.videoDetailFragment;
                videoDetailFragment.autoPlayEnabled = true;
                if (videoDetailFragment.isPlayerAvailable()) {
                    videoDetailFragment.player.setRecovery();
                }
                videoDetailFragment.openMainPlayer();
                return;
            case 1:
                VideoDetailFragment videoDetailFragment2 = this.videoDetailFragment;
                // A live, non-stopped player is toggled in place and its controls are hidden at
                // once; otherwise the click opens the main player with autoplay on, as case 0
                // does.
                if (videoDetailFragment2.isPlayerAvailable() && !videoDetailFragment2.player.isStopped()) {
                    videoDetailFragment2.player.playPause();
                    videoDetailFragment2.player.UIs.get(VideoPlayerUi.class).ifPresent(ui -> ui.hideControls(0, 0));
                    videoDetailFragment2.showSystemUi();
                } else {
                    videoDetailFragment2.autoPlayEnabled = true;
                    videoDetailFragment2.openMainPlayer();
                }
                // The overlay icon follows the state after the toggle: a playing player paused by
                // this click gives isPlaying false, so z becomes false; with no player, z is false
                // too.
                if (!videoDetailFragment2.isPlayerAvailable() || !videoDetailFragment2.player.isPlaying()) {
                    z = false;
                }
                videoDetailFragment2.setOverlayPlayPauseImage(z);
                return;
            case 2:
                VideoDetailFragment videoDetailFragment3 = this.videoDetailFragment;
                // 9001 is the request code passed to the permission check; when the check returns
                // false, the click does nothing more here.
                if (PermissionHelper.checkStoragePermissions(videoDetailFragment3.activity, 9001)) {
                    VideoDetailFragment$2 listener = new VideoDetailFragment$2(videoDetailFragment3);
                    WatchAdDownloadDialog watchAdDownloadDialog = new WatchAdDownloadDialog();
                    // The listener is set before show, so the dialog's watch-ad choice reaches
                    // VideoDetailFragment$2.
                    watchAdDownloadDialog.listener = listener;
                    watchAdDownloadDialog.show(videoDetailFragment3.getFM(), "WatchAdDownloadDialog");
                    return;
                }
                return;
            case 3:
                // Sharing needs loaded stream info, but the name and url come from the fragment's
                // fields, not from currentInfo.
                if (this.videoDetailFragment.currentInfo != null) {
                    ShareVideo.share(this.videoDetailFragment.activity, this.videoDetailFragment.name, this.videoDetailFragment.url);
                    return;
                } else {
                    Toasty.error(this.videoDetailFragment.requireActivity(), "Something went wrong!").show();
                    return;
                }
            default:
                VideoDetailFragment videoDetailFragment4 = this.videoDetailFragment;
                if (AppUtils.isLoggedIn()) {
                    // Subscription state is read from the button label: the subscribe title means
                    // not subscribed, so the click subscribes; any other label opens the subscribe
                    // menu instead.
                    if (videoDetailFragment4.binding.subscribeText.getText().toString().equals(videoDetailFragment4.getString(R.string.subscribe_button_title))) {
                        SubscribeRequest subscribeRequest = new SubscribeRequest();
                        // The channel ID is derived from the uploader URL, so currentInfo must be
                        // non-null here or this line throws.
                        subscribeRequest.channelIds = Collections.singletonList(AppUtils.getChannelId(videoDetailFragment4.currentInfo.getUploaderUrl()));
                        Disposable disposable = Retrofit2.restApi().subscribe(subscribeRequest).compose(Retrofit2.applySchedulers()).subscribe(new VideoDetailFragment$$ExternalSyntheticLambda0(videoDetailFragment4, 4), ErrorUtils::showErrorInToast);
                        videoDetailFragment4.disposables.add(disposable);
                        return;
                    }
                    SubscribeMenuDialogFragment subscribeMenuDialogFragment = new SubscribeMenuDialogFragment(new VideoDetailFragment$5(videoDetailFragment4));
                    FragmentManager supportFragmentManager = videoDetailFragment4.activity.getSupportFragmentManager();
                    subscribeMenuDialogFragment.show(supportFragmentManager, "SubscribeMenuDialogFragment");
                    return;
                } else if (PreferenceManager.getDefaultSharedPreferences(videoDetailFragment4.activity).getBoolean("SUBSCRIBE_DIALOG_ASKED", false)) {
                    BaseActivity baseActivity = videoDetailFragment4.activity;
                    FragmentManager FragMN = videoDetailFragment4.getFM();
                    loginDialog.showDialog(baseActivity, FragMN);
                    return;
                } else {
                    // The first logged-out click shows an explanation with a sign-in button that
                    // opens the login dialog and a cancel button that does nothing;
                    // setBooleanPrefs is called right after show, without waiting for the user's
                    // choice.
                    DialogUtils.show(videoDetailFragment4.activity, videoDetailFragment4.getString(R.string.subscribe_dialog_title), videoDetailFragment4.getString(R.string.subscribe_dialog_message), videoDetailFragment4.getString(R.string.sign_in), (dialog, which) -> loginDialog.showDialog(videoDetailFragment4.activity, videoDetailFragment4.getFM()), videoDetailFragment4.getString(R.string.cancel), (dialog, which) -> {
                    });
                    SharedPrefsHelper.setBooleanPrefs(videoDetailFragment4.activity);
                    return;
                }
        }
    }
}
