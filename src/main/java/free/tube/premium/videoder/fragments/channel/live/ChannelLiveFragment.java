/*
 * Shows a channel's live videos in a list, loading them through ChannelLiveInfo: loadResult wraps
 * the first page and loadMoreItemsLogic the page at currentNextPage in a SingleFromCallable that
 * does its work only when subscribed. channelUrl must be set before either runs and is saved and
 * restored under the key URL.
 */
package free.tube.premium.videoder.fragments.channel.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import free.tube.premium.videoder.fragments.list.BaseListInfoFragment;
import free.tube.premium.videoder.util.AnimationUtils;

import io.nortaria.vanced.R;
import io.reactivex.internal.operators.single.SingleFromCallable;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;

public class ChannelLiveFragment extends BaseListInfoFragment<ChannelLiveInfo> {
    /**
     * Restored to an empty string when the saved state lacks the URL key.
     */
    public String channelUrl;
    @BindView(R.id.empty_message)
    TextView emptyMessage;

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        infoListAdapter.useMiniVariant = true;
        // Text shown when the channel has no live videos.
        emptyMessage.setText(R.string.channel_live_videos_empty);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_channel_live, container, false);
        // Fills emptyMessage from the inflated layout, which must contain the empty_message
        // TextView.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public SingleFromCallable loadMoreItemsLogic() {
        // Fields are copied to locals so the callable uses the values from when it was built, even
        // if the fragment changes them before it runs.
        final int serviceId = this.serviceId;
        final String channelUrl = this.channelUrl;
        final Page currentNextPage = this.currentNextPage;
        return new SingleFromCallable<>(() ->
                ChannelLiveInfo.getMoreItems(NewPipe.getService(serviceId), channelUrl, currentNextPage));
    }

    @Override
    public SingleFromCallable loadResult(boolean forceReload) {
        final int serviceId = this.serviceId;
        final String channelUrl = this.channelUrl;
        return new SingleFromCallable<>(() ->
                ChannelLiveInfo.getInfo(NewPipe.getService(serviceId), channelUrl));
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        channelUrl = savedState.getString("URL", "");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("URL", channelUrl);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        AnimationUtils.animateView(itemsList, false, 100L);
    }
}
