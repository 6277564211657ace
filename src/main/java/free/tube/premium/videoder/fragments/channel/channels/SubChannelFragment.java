/*
 * Shows the sub channels of the channel at channelUrl, plugged into BaseListInfoFragment's loading
 * flow. loadResult fetches the first page through SubChannelInfo.getInfo, and loadMoreItemsLogic
 * fetches further pages from currentNextPage. channelUrl must be set before loading starts, and it
 * survives recreation through the saved-state Bundle under the key URL.
 */
package free.tube.premium.videoder.fragments.channel.channels;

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

import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;

public class SubChannelFragment extends BaseListInfoFragment<SubChannelInfo> {
    /**
     * Assigned by whoever creates the fragment; both loaders read it.
     */
    public String channelUrl;

    @BindView(R.id.empty_message)
    TextView emptyMessage;

    @Override
    public void initViews(final View rootView, final Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // Items use the compact list layout.
        infoListAdapter.useMiniVariant = true;
        emptyMessage.setText(R.string.channel_sub_channels_empty);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Hides the list with a 100 ms animation while loading.
        AnimationUtils.animateView(itemsList, false, 100L);
    }

    @Override
    public SingleFromCallable<InfoItemsPage> loadMoreItemsLogic() {
        // Capture the current state so the callable works on a consistent snapshot
        final int serviceId = this.serviceId;
        final String channelUrl = this.channelUrl;
        final Page currentNextPage = this.currentNextPage;
        return new SingleFromCallable<>(() -> SubChannelInfo.getMoreItems(NewPipe.getService(serviceId), channelUrl, currentNextPage));
    }

    @Override
    public SingleFromCallable<SubChannelInfo> loadResult(final boolean forceReload) {
        // Copied into locals so the callable uses the values as they were when loadResult was
        // called; the fetch itself runs only when the Single is subscribed.
        final int serviceId = this.serviceId;
        final String channelUrl = this.channelUrl;
        return new SingleFromCallable<>(() -> SubChannelInfo.getInfo(NewPipe.getService(serviceId), channelUrl));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_sub_channel, container, false);
        // Fills emptyMessage through the generated binding. The returned Unbinder is not kept.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("URL", channelUrl);
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        // An absent key restores an empty string rather than null.
        channelUrl = savedState.getString("URL", "");
    }
}
