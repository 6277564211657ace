/*
 * Shows the user's library screen: a single list of local and remote playlists, plus buttons for
 * search, history, subscriptions, downloads, settings and more info. onCreate builds the two
 * playlist managers over one database. startLoading merges their playlist streams with
 * combineLatest into a subscriber that requests one list at a time and renders each through
 * showPlaylists. Deletion runs only after a confirmation dialog, and its work is tracked in
 * disposables. The playlist stream itself is tracked in subscription instead. Teardown is split by
 * lifecycle: onDestroyView clears the work and cancels the stream, and onDestroy disposes the
 * container and drops the managers. A native ad header is added to the list, and an ad is loaded
 * into rootView on every resume.
 */
package io.nortaria.vancedtube.library;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.ads_manager.AdsUtils;
import io.nortaria.vancedtube.ads_manager.NativeAdsManager;
import free.tube.premium.videoder.database.AppDatabase;
import free.tube.premium.videoder.database.GAGTubeDatabase;
import free.tube.premium.videoder.database.LocalItem;
import free.tube.premium.videoder.database.playlist.PlaylistMetadataEntry;
import free.tube.premium.videoder.database.playlist.model.PlaylistRemoteEntity;
import free.tube.premium.videoder.local.BaseLocalListFragment;
import io.nortaria.vancedtube.local.dialog.PlaylistCreationDialog;
import free.tube.premium.videoder.local.playlist.LocalPlaylistManager;
import free.tube.premium.videoder.local.playlist.RemotePlaylistManager;
import io.nortaria.vancedtube.report.ErrorActivity;
import io.nortaria.vancedtube.report.UserAction;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.local_security.Security;
import free.tube.premium.videoder.util.OnClickGesture;
import free.tube.premium.videoder.util.ServiceHelper;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class LibraryFragment
		extends BaseLocalListFragment<List<Object>, Void> {
	/**
	 * Saved in initViews so onResume can load the ad into it. It stays null until initViews runs.
	 */
	View rootView;
	NativeAdsManager adsManager = new NativeAdsManager();
	@BindView(R.id.empty_message)
	TextView emptyMessage;
	private LocalPlaylistManager localPlaylistManager;
	private RemotePlaylistManager remotePlaylistManager;
	/**
	 * Cleared (still usable) on reset and on view destruction, then disposed and set to null in
	 * onDestroy. showDeleteConfirmation does nothing once it is null.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Stream of merged playlists from the active subscriber. It is cancelled when a newer
	 * subscriber arrives or the view is destroyed.
	 */
	private Subscription subscription;
	private LinearLayout downloadLayout;

	public static LibraryFragment newInstance() {
		return new LibraryFragment();
	}

	/**
	 * Local playlists come first, then remote ones, each in its source order. For example, locals
	 * [L1, L2] and remotes [R1] give [L1, L2, R1]. The list is sized up front to the combined
	 * count.
	 */
	private static List<Object> mergePlaylists(List<PlaylistMetadataEntry> localPlaylists,
	                                           List<PlaylistRemoteEntity> remotePlaylists) {
		final List<Object> items = new ArrayList<>(localPlaylists.size() + remotePlaylists.size());
		items.addAll(localPlaylists);
		items.addAll(remotePlaylists);
		return items;
	}


	/**
	 * The deleted-row count is not checked, so the toast appears for any successful result,
	 * including zero.
	 */
	private void onPlaylistDeleted(Integer isDeleted)
			throws Exception {
		Toast.makeText(activity, R.string.msg_delete_successfully,
				Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * The base class gets the first chance. If it does not handle the error, a general error is
	 * shown with "Library" as the context. The method returns true either way.
	 */
	@Override
	public boolean onError(Throwable exception) {
		if (super.onError(exception)) {
			return true;
		}
		showError(exception, UserAction.SOMETHING_ELSE,
				"none", "Library", R.string.general_error);
		return true;
	}

	private void deletePlaylist(final Single<Integer> deletion,
	                            DialogInterface dialog, int which) {
		// The result is delivered on the main thread so the toast can be shown. The subscription
		// is handed to disposables.add.
		disposables.add(deletion.observeOn(AndroidSchedulers.mainThread())
				.subscribe((ignore) -> {
					       onPlaylistDeleted(ignore);
				       },
						(throwable) -> {
							       onError(throwable);
						       }));
	}

	/**
	 * Only the remove action does anything, and only for the two playlist types. Any other item
	 * type or menu id falls through. True is always returned, so the click is always consumed.
	 */
	private boolean handleMenuAction(LocalItem entry, MenuItem item) {
		if (item.getItemId() == R.id.action_remove) {
			if (entry instanceof PlaylistMetadataEntry) {
				deleteLocalPlaylist(((PlaylistMetadataEntry) entry));
			} else if (entry instanceof PlaylistRemoteEntity) {
				deleteRemotePlaylist(((PlaylistRemoteEntity) entry));
			}
		}
		return true;
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// A tap on a row opens the local playlist by uid and name, or the remote one by service,
		// URL and name. Any exception is reported through reportUiCrash rather than thrown. The
		// overflow control opens the remove menu.
		itemListAdapter.setSelectedListener(new OnClickGesture<LocalItem>() {
			@Override
			public void more(final View anchor,
			                 final LocalItem view) {
				showPlaylistMenu(view, anchor);
			}

			@Override
			public void selected(final LocalItem selectedItem) {
				try {
					final FragmentManager fragmentManager =
							getFM();

					if (selectedItem instanceof PlaylistMetadataEntry) {
						final PlaylistMetadataEntry entry =
								((PlaylistMetadataEntry) selectedItem);
						NavigationHelper.openLocalPlaylistFragment(fragmentManager,
								entry.uid,
								entry.name);
					} else if (selectedItem instanceof PlaylistRemoteEntity) {
						final PlaylistRemoteEntity entry =
								((PlaylistRemoteEntity) selectedItem);
						NavigationHelper.openPlaylistFragment(fragmentManager,
								entry.getServiceId(),
								entry.getUrl(),
								entry.getName());
					}
				} catch (Exception e) {
					ErrorActivity.reportUiCrash(((AppCompatActivity) getActivity()),
							e);
				}
			}
		});
		// Inflating against itemsList gives the header the list's layout params without attaching
		// it, because attachToRoot is false. The adapter places it instead.
		View layoutView = activity.getLayoutInflater()
				.inflate(R.layout.layout_native_header,
						itemsList, false);
		itemListAdapter.setHeader(layoutView);
	}

	@Override
	public void initViews(View rootView, Bundle savedInstanceState) {
		super.initViews(rootView, savedInstanceState);
		this.rootView = rootView;
		emptyMessage.setText(R.string.no_playlists);
	}

	@Override
	public void startLoading(final boolean forceLoad) {
		super.startLoading(forceLoad);
		// combineLatest emits nothing until both managers have emitted once. After that, every
		// change on either side produces a new merged list that uses the other side's latest
		// value. onBackpressureLatest keeps only the newest list while the subscriber has no
		// outstanding request, so a burst of updates renders just the last one.
		Flowable.combineLatest(localPlaylistManager.getPlaylists(),
				remotePlaylistManager.getPlaylists(),
				(localPlaylists, remotePlaylists) -> mergePlaylists(localPlaylists,
						remotePlaylists))
				.onBackpressureLatest()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(createPlaylistSubscriber());
	}

	@Override
	protected void resetFragment() {
		super.resetFragment();
		// clear, unlike dispose, lets deletions be added again after the reset.
		if (disposables != null) {
			disposables.clear();
		}
	}

	protected void showPlaylistMenu(final LocalItem selectedItem,
	                                final View view) {
		final Context context = getContext();
		// Returns when the fragment has no context or activity, for example after it is detached.
		if (context == null || context.getResources() == null ||
				getActivity() == null) {
			return;
		}

		PopupMenu popupMenu = new PopupMenu(getContext(), view,
				Gravity.END, 0,
				R.style.mPopupMenu);
		popupMenu.getMenuInflater()
				.inflate(R.menu.menu_remove_playlist_bookmark,
						popupMenu.getMenu());
		popupMenu.show();
		popupMenu.setOnMenuItemClickListener((item -> {
			                                     handleMenuAction(selectedItem,
					                                     item);
			                                     return true;
		                                     }
		));
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both managers share one database instance. A new container is created here because
		// onDestroy disposes and nulls the old one.
		final AppDatabase database = GAGTubeDatabase.getInstance(activity);
		localPlaylistManager = new LocalPlaylistManager(database);
		remotePlaylistManager = new RemotePlaylistManager(database);
		disposables = new CompositeDisposable();
	}

	/**
	 * Does nothing when no fragment manager is available. The dialog is tagged with this class's
	 * name.
	 */
	@OnClick
	void onCreateNewPlaylist() {
		if (getFM() != null) {
			PlaylistCreationDialog.newInstance()
					.show(getFM(),
							LibraryFragment.class.getName());
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_library,
				container, false);
		ButterKnife.bind(this, view);
		downloadLayout = view.findViewById(R.id.download);
		// Visibility is decided once per view creation from the download permission check. While
		// hidden, the download entry also receives no taps.
		downloadLayout.setVisibility(Security.isDownloadAllowed(activity, false) ?
				                             View.VISIBLE :
				                             View.GONE);
		return view;
	}

	/**
	 * Managers are dropped only after the pending work is disposed, so later callbacks cannot run
	 * against them.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (disposables != null) {
			disposables.dispose();
		}
		disposables = null;
		localPlaylistManager = null;
		remotePlaylistManager = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		adsManager.destroyNativeAd();
		if (itemListAdapter != null) {
			itemListAdapter.release();
		}
		if (disposables != null) {
			disposables.clear();
		}
		if (subscription != null) {
			subscription.cancel();
		}
		subscription = null;
	}


	@OnClick
	void onDownload() {
		NavigationHelper.openDownloads(activity);
	}

	@OnClick
	void onHistory() {
		NavigationHelper.openHistoryFragment(getFM());
	}

	@OnClick
	void onMoreInfo() {
		NavigationHelper.openMoreInfoFragment(getFragmentManager());
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume. A NullPointerException from the ad call is dropped, so the screen
		// still shows, just without the ad.
		try {
			adsManager.loadSmallNativeAdInView(activity, rootView, AdsUtils.nativeAdUnitId);
		} catch (NullPointerException e) {
		}
	}

	@OnClick
	void onSearch() {
		// Opens search for the currently selected service with an empty query.
		NavigationHelper.openSearchFragment(getFM(),
				ServiceHelper.getSelectedServiceId(activity), "");
	}
	@OnClick
	void onSettings() {
		NavigationHelper.openSettings(activity);
	}

	@OnClick
	void onSubscription() {
		NavigationHelper.openSubscriptionFragment(getFM());
	}

	/**
	 * The adapter is emptied before each list is added, so every emission replaces the previous
	 * one rather than appending to it. Loading is hidden only on a non-empty result.
	 */
	public void showPlaylists(@NonNull final List<Object> playlists) {
		super.handleResult(playlists);
		itemListAdapter.clearItemList();
		if (!playlists.isEmpty()) {
			itemListAdapter.addItems((List) playlists);
			hideLoading();
		} else {
			// An empty result shows the empty state set up in initViews.
			showEmptyState();
		}
	}

	/**
	 * Subscriber for merged local and remote playlists
	 */
	private Subscriber<List<Object>> createPlaylistSubscriber() {
		// Requests exactly one list at a time. onSubscribe asks for the first list and onNext asks
		// for the next only after rendering. Together with onBackpressureLatest upstream, this
		// means each render shows the newest merged list. Completion needs no action.
		return new Subscriber<List<Object>>() {
			@Override
			public void onSubscribe(final Subscription s) {
				showLoading();
				if (subscription != null) {
					subscription.cancel();
				}
				subscription = s;
				subscription.request(1);
			}

			@Override
			public void onNext(final List<Object> playlists) {
				showPlaylists(playlists);
				if (subscription != null) {
					subscription.request(1);
				}
			}

			@Override
			public void onError(final Throwable exception) {
				// Qualified this routes the error to the fragment's onError rather than back into
				// this Subscriber method.
				LibraryFragment.this.onError(exception);
			}

			@Override
			public void onComplete() {
			}
		};
	}

	/**
	 * The Single is created here but is only subscribed in deletePlaylist, after the user
	 * confirms.
	 */
	private void deleteLocalPlaylist(final PlaylistMetadataEntry entry) {
		showDeleteConfirmation(
				localPlaylistManager.deletePlaylist(entry.uid));
	}

	private void deleteRemotePlaylist(final PlaylistRemoteEntity entry) {
		showDeleteConfirmation(
				remotePlaylistManager.deletePlaylist(entry.getUid()));
	}

	/**
	 * Returns without a dialog once the activity is gone or onDestroy has run. A cancel tap, back
	 * press or outside touch closes the dialog without subscribing to the action.
	 */
	private void showDeleteConfirmation(final Single<Integer> action) {
		if (activity == null || disposables == null) {
			return;
		}

		new MaterialAlertDialogBuilder(activity,
				R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
				.setTitle(R.string.dialog_warning_title)
				.setMessage(R.string.delete_playlist_prompt)
				.setCancelable(true)
				.setPositiveButton(R.string.delete,
						(dialog, which) -> deletePlaylist(action,
								dialog, which))
				.setNegativeButton(R.string.cancel, null)
				.show();
	}
}
