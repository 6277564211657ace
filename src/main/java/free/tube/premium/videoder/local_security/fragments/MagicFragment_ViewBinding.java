package free.tube.premium.videoder.local_security.fragments;

import binding.Utils;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import io.nortaria.vanced.R;

import magicclicks.MagicBindingClickListener;

public class MagicFragment_ViewBinding implements Unbinder {
	@UiThread
	public MagicFragment_ViewBinding(final MagicFragment target, View source) {
		// Both views must be present in the bound layout.
		View view1 = Utils.findRequiredView(R.id.action_notifications, source, "method 'onActionNotifications'");
		this.actionNotifications = view1;
		// A View keeps one click listener, so whichever is set later, this one or the one from
		// initViews, is the one that runs.
		view1.setOnClickListener(new MagicBindingClickListener(target, 0));

		View view2 = Utils.findRequiredView(R.id.search_view, source, "method 'onSearch'");
		this.searchView = view2;
		view2.setOnClickListener(new MagicBindingClickListener(target, 1));
	}

	@Override
	public void unbind() {
	}

	public final View actionNotifications;
	public final View searchView;
}
