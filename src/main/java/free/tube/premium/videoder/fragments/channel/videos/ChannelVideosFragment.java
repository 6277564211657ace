/*
 * Shows a channel's videos as a list, loading them through ChannelVideoInfo in a Single.
 * loadResult fetches the first page for channelUrl, and loadMoreItemsLogic asks for the page after
 * currentNextPage. channelUrl survives recreation through the saved instance state.
 */
package free.tube.premium.videoder.fragments.channel.videos;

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

public class ChannelVideosFragment extends BaseListInfoFragment<ChannelVideoInfo> {
	@BindView(R.id.empty_message)
	TextView emptyMessage;

	public String channelUrl;

	@Override
	public final SingleFromCallable loadResult(boolean forceLoad) {
		// The fields are copied into locals so the callable uses the values present when the
		// Single is built, not values changed before it runs.
		int serviceId = this.serviceId;
		String channelUrl = this.channelUrl;
		return new SingleFromCallable<>(() -> ChannelVideoInfo.getInfo(NewPipe.getService(serviceId), channelUrl));
	}

	@Override
	public final SingleFromCallable loadMoreItemsLogic() {
		int serviceId = this.serviceId;
		String channelUrl = this.channelUrl;
		// The page captured here is the one this request continues from; a later update of
		// currentNextPage does not reach this call.
		Page currentNextPage = this.currentNextPage;
		return new SingleFromCallable<>(() -> ChannelVideoInfo.getMoreItems(NewPipe.getService(serviceId), channelUrl, currentNextPage));
	}

	@Override
	public final void showLoading() {
		super.showLoading();
		AnimationUtils.animateView(itemsList, false, 100);
	}

	@Override
	public final void initViews(View rootView, Bundle savedInstanceState) {
		super.initViews(rootView, savedInstanceState);

		// Uses the compact row layout for items and sets the text shown when the channel has no
		// videos.
		infoListAdapter.useMiniVariant = true;
		emptyMessage.setText(R.string.channel_videos_empty);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_channel_videos, container, false);
		// Binding fills emptyMessage through ChannelVideosFragment_ViewBinding, and initViews
		// needs that field to set its text.
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("URL", channelUrl);
	}


	@Override
	public final void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// A missing key gives an empty URL instead of null.
		channelUrl = savedState.getString("URL", "");
	}
}
