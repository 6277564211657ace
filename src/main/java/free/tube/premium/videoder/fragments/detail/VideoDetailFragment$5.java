/*
 * Acts on the three choices of the subscribe menu for the channel shown in the detail view. The
 * two notification choices edit the ignore list in PreferenceHelper and swap the bell icon to
 * match. Unsubscribe sends an API request and leaves the UI update to VideoDetailFragmentCallback,
 * which runs only when the request succeeds.
 */
package free.tube.premium.videoder.fragments.detail;

import free.tube.premium.videoder.dialogs.SubscribeMenuDialogFragment;
import free.tube.premium.videoder.models.request.channel.UnsubscribeRequest;
import free.tube.premium.videoder.retrofit.Retrofit2;
import free.tube.premium.videoder.settings.PreferenceHelper;

import io.nortaria.vanced.R;
import io.reactivex.disposables.Disposable;

import java.util.Collections;

class VideoDetailFragment$5 implements SubscribeMenuDialogFragment.Listener {
    public final VideoDetailFragment videoDetailFragment;

    public VideoDetailFragment$5(VideoDetailFragment videoDetailFragment) {
        this.videoDetailFragment = videoDetailFragment;
    }

    @Override // free.tube.premium.videoder.dialogs.SubscribeMenuDialogFragment.Listener
    public final void addIgnoreNotification() {
        VideoDetailFragment videoDetailFragment = this.videoDetailFragment;
        PreferenceHelper.addIgnoreNotificationChannel(videoDetailFragment.channelId);
        // The off icon pairs with the channel being on the ignore list; removeIgnoreNotification
        // keeps the reverse pairing.
        videoDetailFragment.binding.notificationBell.setImageResource(R.drawable.icon_notify_off);
    }

    @Override // free.tube.premium.videoder.dialogs.SubscribeMenuDialogFragment.Listener
    public final void removeIgnoreNotification() {
        VideoDetailFragment videoDetailFragment = this.videoDetailFragment;
        PreferenceHelper.removeIgnoreNotificationChannel(videoDetailFragment.channelId);
        videoDetailFragment.binding.notificationBell.setImageResource(R.drawable.icon_notify_on);
    }

    @Override // free.tube.premium.videoder.dialogs.SubscribeMenuDialogFragment.Listener
    public final void unsubscribe() {
        UnsubscribeRequest unsubscribeRequest = new UnsubscribeRequest();
        VideoDetailFragment videoDetailFragment = this.videoDetailFragment;
        unsubscribeRequest.channelIds = Collections.singletonList(videoDetailFragment.channelId);
        // Errors only print a stack trace, so a failed unsubscribe leaves the button and bell
        // unchanged.
        Disposable disposable = Retrofit2.restApi().unsubscribe(unsubscribeRequest).compose(Retrofit2.applySchedulers()).subscribe(new VideoDetailFragmentCallback(this), Throwable::printStackTrace);
        // Kept in the fragment's disposables, which lets the fragment dispose of it along with its
        // other requests.
        videoDetailFragment.disposables.add(disposable);
    }
}
