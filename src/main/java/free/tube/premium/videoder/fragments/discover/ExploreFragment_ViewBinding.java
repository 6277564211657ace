/*
 * Binds an ExploreFragment's list, progress, empty, error and refresh views by id and wires the
 * retry button to onRetry through a debouncing listener. The target and the button are kept so
 * unbind can null the fields and detach the listener.
 */
package free.tube.premium.videoder.fragments.discover;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class ExploreFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can remove its click listener.
   */
  public View errorButtonRetry;

  private ExploreFragment target;

  @UiThread
  public ExploreFragment_ViewBinding(final ExploreFragment target, View source) {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_state_view, "field 'emptyView'");
    target.errorView = Utils.findRequiredView(source, R.id.error_panel, "field 'errorView'");
    target.errorMessageView = Utils.castView(Utils.findRequiredView(source, R.id.error_message_view, "field 'errorMessageView'"), R.id.error_message_view, "field 'errorMessageView'", TextView.class);
    target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The label names the method this view serves and appears in the exception if the id is
    // missing.
    View view = Utils.findRequiredView(source, R.id.error_button_retry, "method 'onRetry'");
    errorButtonRetry = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in the same frame, so rapid taps
    // do not start several reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetry();
      }
    });
  }

  /**
   * unbind clears the target fields and the retry listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExploreFragment target = this.target;
    // A null target marks a binding that is already unbound, so a second call returns without
    // touching anything.
    if (target == null) return;
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.emptyView = null;
    target.errorView = null;
    target.errorMessageView = null;
    target.swipeRefreshLayout = null;

    errorButtonRetry.setOnClickListener(null);
    errorButtonRetry = null;
  }
}
