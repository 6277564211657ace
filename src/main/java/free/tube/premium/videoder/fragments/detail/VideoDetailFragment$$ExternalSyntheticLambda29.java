/*
 * Updates a fragment after an RxJava result. Which fragment type it expects depends on classId.
 * With 0, it casts the fragment to VideoDetailFragment, checks whether the current video's
 * uploader is among the subscribed channels, and lays out the subscribe button, bell and "more"
 * control to match. With any other value, it casts the fragment to ChannelPagerFragment and
 * forwards the stored boolean, ignoring the received item. Constructing it with a mismatched pair
 * fails with ClassCastException when accept runs.
 */
package free.tube.premium.videoder.fragments.detail;

import android.view.View;

import com.annimon.stream.Stream;

import free.tube.premium.videoder.base.BaseFragment;
import free.tube.premium.videoder.databinding.FragmentVideoDetailBinding;
import free.tube.premium.videoder.fragments.channel.ChannelPagerFragment;
import free.tube.premium.videoder.fragments.detail.VideoDetailFragment;
import free.tube.premium.videoder.fragments.subscription.SubscriptionInfo;

import io.nortaria.vanced.R;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.schabi.newpipe.extractor.channel.ChannelInfoItem;

public final class VideoDetailFragment$$ExternalSyntheticLambda29 implements Consumer {
    public final int classId;
    public final BaseFragment fragment;
    /**
     * With classId 0, this chooses the bell icon: true shows "off" and false shows "on". Otherwise
     * it is passed to extractedChannelInfo unchanged.
     */
    public final boolean ignoreNotification;

    public VideoDetailFragment$$ExternalSyntheticLambda29(BaseFragment baseFragment, boolean ignoreNotification, int classId) {
        this.classId = classId;
        this.fragment = baseFragment;
        this.ignoreNotification = ignoreNotification;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.classId) {
            case 0:
                VideoDetailFragment videoDetailFragment = (VideoDetailFragment) fragment;
                // Maps each subscribed channel to its URL and looks up the uploader URL with
                // String equality, so the URLs must match character for character. The fragment's
                // currentInfo must be non-null here, since it is dereferenced before the binding
                // check.
                boolean contains = Stream.of((List) ((SubscriptionInfo) obj).getRelatedItems()).map(item -> ((ChannelInfoItem) item).getUrl()).toList().contains(videoDetailFragment.currentInfo.getUploaderUrl());
                FragmentVideoDetailBinding fragmentVideoDetailBinding = videoDetailFragment.binding;
                if (fragmentVideoDetailBinding != null) {
                    // When subscribed, the text is hidden and the bell and "more" control are
                    // shown. When not subscribed, the reverse holds. For example, a match hides
                    // the "subscribe" text and shows the bell.
                    int i = contains ? R.string.subscribed_button_title : R.string.subscribe_button_title;
                    fragmentVideoDetailBinding.subscribeText.setText(i);
                    videoDetailFragment.binding.notificationBell.setImageResource(ignoreNotification ? R.drawable.icon_notify_off : R.drawable.icon_notify_on);
                    videoDetailFragment.binding.subscribeText.setVisibility(contains ? View.GONE : View.VISIBLE);
                    videoDetailFragment.binding.notificationBell.setVisibility(contains ? View.VISIBLE : View.GONE);
                    videoDetailFragment.binding.notificationMore.setVisibility(contains ? View.VISIBLE : View.GONE);
                    // The button is shown in both states, which reverses the hiding done by branch
                    // 3 of VideoDetailFragment$$ExternalSyntheticLambda0.
                    videoDetailFragment.binding.subscribeButton.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                ((ChannelPagerFragment) fragment).extractedChannelInfo(ignoreNotification);
                return;
        }
    }
}
