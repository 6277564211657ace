/*
 * Connects WatchLaterFragment to its layout by looking up the toolbar and empty-message views and
 * assigning them to the fragment's fields. Each lookup fails if the view is missing or has the
 * wrong type. unbind clears both fields and drops the target, and a second call throws
 * IllegalStateException.
 */
package free.tube.premium.videoder.fragments.library.watchlater;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class WatchLaterFragment_ViewBinding implements Unbinder {
  private WatchLaterFragment target;

  @UiThread
  public WatchLaterFragment_ViewBinding(WatchLaterFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchLaterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call sees null and fails
    // instead of running twice.
    this.target = null;

    target.toolbar = null;
    target.emptyMessage = null;
  }
}
