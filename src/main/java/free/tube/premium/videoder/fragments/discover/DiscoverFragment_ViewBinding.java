/*
 * Binds a DiscoverFragment's toolbar, tab layout and view pager from its root view by id, casting
 * each to its widget type.
 */
package free.tube.premium.videoder.fragments.discover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import io.nortaria.vanced.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup is required: a missing id or a wrong view type fails with an exception that names
   * the quoted field.
   */
  @UiThread
  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
