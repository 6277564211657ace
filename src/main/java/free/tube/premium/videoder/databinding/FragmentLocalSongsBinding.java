/*
 * Gives typed access to a list built on a swipe-refresh root: a recycler for items, a progress bar
 * for loading and a nested empty-state binding. Because the nested field is itself a binding, its
 * view is reached through emptyStateView.getRoot(), not through a field here.
 */
package free.tube.premium.videoder.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentLocalSongsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LayoutEmptyViewBinding emptyStateView;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * rootView and swipeRefreshLayout are separate parameters of the same type; when the layout's
   * root is the refresh view itself, both receive the same object.
   */
  public FragmentLocalSongsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LayoutEmptyViewBinding emptyStateView, @NonNull RecyclerView itemsList,
      @NonNull ProgressBar loadingProgressBar, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyStateView = emptyStateView;
    this.itemsList = itemsList;
    this.loadingProgressBar = loadingProgressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }
}
