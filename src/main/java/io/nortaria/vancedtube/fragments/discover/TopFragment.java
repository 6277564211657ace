/*
 * Shows one video category as a vertical list fetched through Retrofit2.restApi, with progress,
 * empty and error states, a retry and play-all. Arguments written by newInstance are read in
 * onCreate, views are bound in onCreateView, and initViews creates the list adapter and starts the
 * request. The adapter's item list is the shared state that clicks, row menus and play-all all
 * read. The pending request is held in disposable and cancelled in onDestroyView.
 */
package io.nortaria.vancedtube.fragments.discover;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Stream;

import free.tube.premium.videoder.fragments.discover.holder.VideoHolderMenuClickListener;
import free.tube.premium.videoder.retrofit.Retrofit2;

import io.nortaria.vanced.R;
import free.tube.premium.videoder.base.BaseFragment;
import io.nortaria.vancedtube.fragments.discover.adapter.VideoListAdapter;
import io.nortaria.vancedtube.fragments.discover.model.VideoListResponse;
import io.nortaria.vancedtube.retrofit.YouTubeAPIKey;
import free.tube.premium.videoder.player.playqueue.PlayQueue;
import free.tube.premium.videoder.player.playqueue.SinglePlayQueue;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.Constants;
import free.tube.premium.videoder.util.NavigationHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

public class TopFragment extends BaseFragment implements VideoListAdapter.Listener {
	private VideoListAdapter<VideoListResponse.Item> adapter;

	/**
	 * Sent with the request. It is 10 when the fragment has no arguments.
	 */
	private int categoryId;
	private String categoryName;

	@BindView(R.id.empty_state_view)
	View emptyView;
	@BindView(R.id.error_panel)
	View errorView;
	@BindView(R.id.error_message_view)
	TextView errorMessageView;
	@BindView(R.id.progress_bar)
	ProgressBar progressBar;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	// The running request; disposed with the view, so its callbacks never touch a gone view.
	private Disposable disposable;

	private void hideProgress() {
		setLoadingState(false);
	}

	/**
	 * The keys must match those read in readArguments. The argument bundle survives fragment
	 * recreation, unlike plain fields.
	 */
	public static TopFragment newInstance(int categoryId, String categoryName) {
		TopFragment fragment = new TopFragment();

		Bundle args = new Bundle();
		args.putInt("category_id", categoryId);
		args.putString("category_name", categoryName);

		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * For example, three loaded items give a queue of three streams in list order, starting at the
	 * first.
	 */
	private PlayQueue createPlayQueue() {
		List<StreamInfoItem> list = Stream.of(adapter.getItems())
				.map(TopFragment::toStreamInfoItem)
				.toList();

		return new SinglePlayQueue(list, 0);
	}

	private void loadVideos() {
		String cc = AppUtils.getCountryCode(activity);
		String hl = AppUtils.getLanguageCode(activity);

		// doOnSubscribe shows the progress bar when the request starts. doOnTerminate runs just
		// before success or error reaches the subscriber, so hideProgress clears the error panel
		// first and showError can then reveal it.
		disposable = Retrofit2.restApi()
				.getCategoryVideos(YouTubeAPIKey.getInstance().getKey(), cc, hl, categoryId, 50)
				.compose(Retrofit2.applySchedulers())
				.doOnSubscribe(d -> showProgress())
				.doOnTerminate(this::hideProgress)
				.subscribe(this::onVideosLoaded, this::showError);
	}

	private void setupRecyclerView() {
		adapter = new VideoListAdapter<>(this);

		recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(adapter);
	}

	private void readArguments() {
		// Without arguments both fall back to the first pager tab's category, which is id 10 with
		// the music title.
		categoryId = getArguments() != null ? getArguments().getInt("category_id") : 10;
		categoryName = getArguments() != null ? getArguments().getString("category_name") : getString(R.string.music);
	}

	/**
	 * The snippet's title, channel, date and thumbnails, so the play queue shows them before the
	 * stream's own info loads.
	 */
	private static StreamInfoItem toStreamInfoItem(VideoListResponse.Item item) {
		int serviceId = Constants.YOUTUBE_SERVICE_ID;
		VideoListResponse.Snippet snippet = item.getSnippet();
		StreamInfoItem streamInfoItem = new StreamInfoItem(serviceId,
				"https://www.youtube.com/watch?v=" + item.getId(), snippet.getTitle(), StreamType.VIDEO_STREAM);
		streamInfoItem.setUploaderName(snippet.getChannelTitle());
		streamInfoItem.setUploaderUrl("https://www.youtube.com/channel/" + snippet.getChannelId());
		streamInfoItem.setTextualUploadDate(snippet.getPublishedAt());
		List<Image> thumbnails = new ArrayList<>();
		VideoListResponse.Thumbnails sizes = snippet.getThumbnails();
		// A null thumbnails block leaves the list empty. Otherwise the default, medium and high
		// sizes are added in that order, each one skipped when null. Each height serves as the
		// image height and also picks the resolution level.
		if (sizes != null) {
			for (VideoListResponse.Thumbnail thumbnail : Arrays.asList(sizes.getDefault(), sizes.getMedium(), sizes.getHigh())) {
				if (thumbnail != null) {
					thumbnails.add(new Image(thumbnail.getUrl(), thumbnail.getHeight(), thumbnail.getWidth(),
							Image.ResolutionLevel.fromHeight(thumbnail.getHeight())));
				}
			}
		}
		streamInfoItem.setThumbnails(thumbnails);
		return streamInfoItem;
	}

	private void showProgress() {
		setLoadingState(true);
	}

	private void showError(Throwable throwable) {
		// The category name fills the message's format argument.
		errorMessageView.setText(String.format(this.getString(R.string.msg_nothing), categoryName));
		errorView.setVisibility(View.VISIBLE);
	}

	private void onVideosLoaded(VideoListResponse response) {
		adapter.setItems(response.getItems());
		// For example, 0 items set emptyView to VISIBLE and recyclerView to GONE, and 5 items do
		// the reverse.
		emptyView.setVisibility(response.getItems().isEmpty() ? View.VISIBLE : View.GONE);
		recyclerView.setVisibility(response.getItems().isEmpty() ? View.GONE : View.VISIBLE);
		errorView.setVisibility(View.GONE);
	}

	private void setLoadingState(boolean loading) {
		// Both starting and ending a load hide the error panel, so a retry clears the old error as
		// soon as it begins.
		errorView.setVisibility(View.GONE);
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(int position) {
		// position is an adapter position. getItem removes any header offset before it indexes the
		// list.
		VideoListResponse.Item item = adapter.getItem(position);
		int serviceId = Constants.YOUTUBE_SERVICE_ID;
		NavigationHelper.openVideoDetailFragment(getFM(), serviceId,
				"https://www.youtube.com/watch?v=" + item.getId(), item.getSnippet().getTitle());
	}

	@Override
	public void onItemLongClick(int position, View view) {
		VideoListResponse.Item item = adapter.getItem(position);
		// The row's menu, anchored to the pressed row or its button, as on Explore's rows.
		PopupMenu popupMenu = new PopupMenu(activity, view, Gravity.END, 0, R.style.mPopupMenu);
		popupMenu.getMenuInflater().inflate(R.menu.menu_popup, popupMenu.getMenu());
		// The menu acts on the same stream info item that play-all would queue for this row.
		popupMenu.setOnMenuItemClickListener(new VideoHolderMenuClickListener(this, toStreamInfoItem(item)));
		popupMenu.show();
	}

	@Override
	public void initViews(View rootView, Bundle savedInstanceState) {
		super.initViews(rootView, savedInstanceState);

		setupRecyclerView();
		// The order matters: the adapter must exist before loadVideos, whose success handler fills
		// it.
		loadVideos();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This runs in onCreate, before the view exists, so categoryId and categoryName are set by
		// the time initViews calls loadVideos.
		readArguments();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.top_fragment, container, false);
		ButterKnife.bind(this, rootView);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stays null if the view goes before any request was started.
		if (disposable != null) {
			disposable.dispose();
		}
	}

	@OnClick
	void onRetry() {
		// Starts a new request for the same category, and disposable then points at that request.
		loadVideos();
	}

	public void playAll() {
		// Does nothing while the list is empty, for example after an error or an empty response.
		if (!adapter.getItems().isEmpty()) {
			NavigationHelper.playOnMainPlayer(activity, createPlayQueue(), false);
		}
	}
}
