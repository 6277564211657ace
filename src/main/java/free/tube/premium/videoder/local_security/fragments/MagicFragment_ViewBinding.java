/*
 * Sends clicks on action_notifications and search_view to MagicFragment's onActionNotifications
 * and onSearch, and keeps both views in final fields. Both lookups are required, so binding a
 * layout lacking either id throws.
 */
package free.tube.premium.videoder.local_security.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class MagicFragment_ViewBinding implements Unbinder {
	@UiThread
	public MagicFragment_ViewBinding(final MagicFragment target, View source) {
		View view1 = Utils.findRequiredView(source, R.id.action_notifications, "method 'onActionNotifications'");
		this.actionNotifications = view1;
		// These debouncing listeners ignore a repeat tap that comes before the main thread
		// re-enables clicks.
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onActionNotifications();
			}
		});

		View view2 = Utils.findRequiredView(source, R.id.search_view, "method 'onSearch'");
		this.searchView = view2;
		view2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSearch();
			}
		});
	}

	@Override
	public void unbind() {
	}

	public final View actionNotifications;
	public final View searchView;
}
