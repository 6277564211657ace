/*
 * Bundles a coordinator root, a toolbar and a double-tap player view into one holder. The
 * constructor only stores the given references, and rootView is public, so the root is reachable
 * both through that field and through getRoot().
 */
package free.tube.premium.videoder.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityLocalMusicPlayerBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar defaultToolbar;

  @NonNull
  public final DoubleTapPlayerView playerView;

  public ActivityLocalMusicPlayerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialToolbar defaultToolbar, @NonNull DoubleTapPlayerView playerView) {
    this.rootView = rootView;
    this.defaultToolbar = defaultToolbar;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
