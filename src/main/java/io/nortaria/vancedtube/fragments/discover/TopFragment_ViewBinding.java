/*
 * Binds the category page's list, progress, empty and error views into the fragment, and sends
 * retry-button clicks to onRetry. unbind detaches that listener.
 */
package io.nortaria.vancedtube.fragments.discover;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class TopFragment_ViewBinding implements Unbinder {
	private View retryButton;

	@UiThread
	public TopFragment_ViewBinding(TopFragment target, View source) {
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
		// The empty and error panels are bound as plain views because the fragment only changes
		// their visibility.
		target.emptyView = Utils.findRequiredView(source, R.id.empty_state_view, "field 'emptyView'");
		target.errorView = Utils.findRequiredView(source, R.id.error_panel, "field 'errorView'");
		target.errorMessageView = Utils.findRequiredViewAsType(source, R.id.error_message_view, "field 'errorMessageView'",
				TextView.class);
		retryButton = Utils.findRequiredView(source, R.id.error_button_retry, "method 'onRetry'");
		// Debounced, so rapid taps on retry start one request rather than several.
		retryButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRetry();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		// Once detached, a destroyed page's retry button can no longer call loadVideos.
		retryButton.setOnClickListener(null);
		retryButton = null;
	}
}
