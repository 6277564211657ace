/*
 * Binds HomeBackupFragment to its inflated views: tab_layout and view_pager go into the fragment's
 * fields, and clicks on search_view and action_notifications call onSearch and
 * onActionNotifications. Every lookup is required, so a layout missing any of these ids throws
 * here instead of failing later.
 */
package free.tube.premium.videoder.fragments.home.backup;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import io.nortaria.vanced.R;

public class HomeBackupFragment_ViewBinding implements Unbinder {
	@UiThread
	public HomeBackupFragment_ViewBinding(final HomeBackupFragment target, View source) {
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
		target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'", ViewPager.class);
		View view;
		view = Utils.findRequiredView(source, R.id.search_view, "method 'onSearch'");
		searchView = view;
		// The debouncing listeners share one enabled flag, so a second tap on either button before
		// the main thread re-enables clicks is dropped.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSearch();
			}
		});
		view = Utils.findRequiredView(source, R.id.action_notifications, "method 'onActionNotifications'");
		actionNotifications = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onActionNotifications();
			}
		});
	}

	@Override
	public void unbind() {
	}

	public final View searchView;
	public final View actionNotifications;
}
