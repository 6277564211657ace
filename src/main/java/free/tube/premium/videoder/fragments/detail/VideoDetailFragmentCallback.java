/*
 * Serves both as the RxJava Consumer for the unsubscribe response and as the ad callback for the
 * download flow, casting owner to a different listener type in each role. accept needs a
 * VideoDetailFragment$5 owner and resets the subscribe UI; onImpressed and onRewarded need a
 * VideoDetailFragment$2 owner and open the download dialog. A mismatched owner throws
 * ClassCastException.
 */
package free.tube.premium.videoder.fragments.detail;

import android.view.View;
import android.widget.Toast;

import free.tube.premium.videoder.settings.PreferenceHelper;

import io.nortaria.vanced.R;
import io.reactivex.functions.Consumer;


import okhttp3.ResponseBody;

public final class VideoDetailFragmentCallback implements Consumer {
    public final Object owner;

    public VideoDetailFragmentCallback(Object obj) {
        this.owner = obj;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // The response body is cast but not read; success alone triggers the UI reset.
        ResponseBody responseBody = (ResponseBody) obj;
        VideoDetailFragment$5 menuListener = (VideoDetailFragment$5) this.owner;
        menuListener.getClass();
        VideoDetailFragment videoDetailFragment = menuListener.videoDetailFragment;
        Toast.makeText(videoDetailFragment.activity, R.string.subscription_removed, Toast.LENGTH_SHORT).show();
        PreferenceHelper.removeIgnoreNotificationChannel(videoDetailFragment.channelId);
        videoDetailFragment.binding.subscribeText.setText(R.string.subscribe_button_title);
        videoDetailFragment.binding.subscribeText.setVisibility(View.VISIBLE);
        videoDetailFragment.binding.notificationBell.setVisibility(View.GONE);
        videoDetailFragment.binding.notificationMore.setVisibility(View.GONE);
    }

    public void onImpressed() {
        ((VideoDetailFragment$2) this.owner).videoDetailFragment.openDownloadDialog();
    }

    public void onRewarded() {
        ((VideoDetailFragment$2) this.owner).videoDetailFragment.openDownloadDialog();
    }
}
