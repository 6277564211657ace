/*
 * Connects LibraryFragment to its inflated layout. The constructor assigns the empty-message field
 * and puts debounced click listeners on seven views, each calling one of the fragment's handlers.
 * Those views are kept in fields so unbind can remove the listeners and clear the fragment
 * reference. Unbinding a second time throws.
 */
package io.nortaria.vancedtube.library;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class LibraryFragment_ViewBinding
		implements Unbinder {
	/**
	 * Set to null by unbind, which is how a repeated unbind is detected.
	 */
	private LibraryFragment target;

	private View searchView;

	private View historyView;

	private View subscriptionView;

	private View downloadView;

	private View settingsView;

	private View moreInfoView;

	private View createPlaylistView;

	/**
	 * findRequiredView throws when an id is absent from the layout, and the quoted text names the
	 * field or method in that error. The debouncing listener keeps a fast double tap from running
	 * a handler twice.
	 */
	@UiThread
	public LibraryFragment_ViewBinding(LibraryFragment target,
	                                   View source) {
		this.target = target;
		target.emptyMessage = Utils.findRequiredViewAsType(source,
				R.id.empty_message, "field 'emptyMessage'", TextView.class);
		View view;
		view = Utils.findRequiredView(source,
				R.id.action_search, "method 'onSearch'");
		searchView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onSearch();
			}
		});
		view = Utils.findRequiredView(source,
				R.id.history, "method 'onHistory'");
		historyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onHistory();
			}
		});
		view = Utils.findRequiredView(source,
				R.id.subscription, "method 'onSubscription'");
		subscriptionView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onSubscription();
			}
		});
		// This is the same view the fragment hides in onCreateView when downloads are not allowed.
		view = Utils.findRequiredView(source,
				R.id.download, "method 'onDownload'");
		downloadView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onDownload();
			}
		});
		view = Utils.findRequiredView(source,
				R.id.settings, "method 'onSettings'");
		settingsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onSettings();
			}
		});
		view = Utils.findRequiredView(source,
				R.id.moreinfo, "method 'onMoreInfo'");
		moreInfoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onMoreInfo();
			}
		});
		view = Utils.findRequiredView(source,
				R.id.create_new_playlist,
				"method 'onCreateNewPlaylist'");
		createPlaylistView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCreateNewPlaylist();
			}
		});
	}

	/**
	 * The target is cleared first, so a second call throws. Removing every listener and the field
	 * reference stops the views from holding on to the fragment.
	 */
	@Override
	public void unbind() {
		LibraryFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.emptyMessage = null;
		searchView.setOnClickListener(null);
		historyView.setOnClickListener(null);
		subscriptionView.setOnClickListener(null);
		downloadView.setOnClickListener(null);
		settingsView.setOnClickListener(null);
		moreInfoView.setOnClickListener(null);
		createPlaylistView.setOnClickListener(null);
	}
}
