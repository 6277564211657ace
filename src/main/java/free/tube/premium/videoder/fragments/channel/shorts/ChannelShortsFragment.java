/*
 * Android list screen that shows a channel's Shorts through BaseListInfoFragment. It uses
 * channelUrl together with the inherited serviceId and currentNextPage to build deferred loads
 * through ChannelShortInfo. channelUrl must be set before loading and is carried across state
 * saves under the "URL" key. The layout is inflated and its empty-message view is bound in
 * onCreateView.
 */
package free.tube.premium.videoder.fragments.channel.shorts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import free.tube.premium.videoder.fragments.list.BaseListInfoFragment;
import free.tube.premium.videoder.util.AnimationUtils;

import io.nortaria.vanced.R;
import io.reactivex.internal.operators.single.SingleFromCallable;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;

public class ChannelShortsFragment extends BaseListInfoFragment<ChannelShortInfo> {

    @BindView(R.id.empty_message)
    TextView emptyMessage;

    public String channelUrl;

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        infoListAdapter.useMiniVariant = true;

        emptyMessage.setText(R.string.channel_shorts_videos_empty);
    }

    /**
     * The fields are copied into locals before the lambda is built. The callable therefore runs
     * with the values current at this call, even if the fragment's fields change before it is
     * subscribed.
     */
    @Override
    public SingleFromCallable loadMoreItemsLogic() {
        final int serviceId = this.serviceId;
        final String channelUrl = this.channelUrl;
        final Page currentNextPage = this.currentNextPage;
        return new SingleFromCallable<>(() ->
                ChannelShortInfo.getMoreItems(NewPipe.getService(serviceId), channelUrl, currentNextPage));
    }

    @Override
    public SingleFromCallable loadResult(boolean forceReload) {
        final int serviceId = this.serviceId;
        final String channelUrl = this.channelUrl;
        return new SingleFromCallable<>(() ->
                ChannelShortInfo.getInfo(NewPipe.getService(serviceId), channelUrl));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_channel_shorts, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        // Falls back to an empty string when no URL was saved.
        channelUrl = savedState.getString("URL", "");
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        savedState.putString("URL", channelUrl);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Hides the item list with a 100 ms animation while the loading state is shown.
        AnimationUtils.animateView(itemsList, false, 100);
    }
}
