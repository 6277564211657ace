/*
 * Connects MainActivity's coordinator and bottom navigation fields to views found by id under the
 * given view, and clears both on unbind. The constructor fails if either view is absent or of
 * another class. Unbinding nulls the target before the fields, so a second unbind throws instead
 * of clearing again.
 */
package io.nortaria.vancedtube.activities;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import io.nortaria.vanced.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
    this.target = mainActivity;
    // The quoted field name appears in the error raised when the view is not found or has the
    // wrong class.
    mainActivity.coordinatorLayout = Utils.findRequiredViewAsType(view, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    mainActivity.mBottomNavigation = Utils.findRequiredViewAsType(view, R.id.bottom_navigation, "field 'mBottomNavigation'", AHBottomNavigation.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.coordinatorLayout = null;
    target.mBottomNavigation = null;
  }
}
