/*
 * Keeps references to a constraint-layout root, a bottom navigation bar and a focus-aware
 * coordinator taken from one layout. The constructor copies them unchanged, and getRoot() hands
 * back the private root so the whole tree can be attached through one call.
 */
package free.tube.premium.videoder.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import free.tube.premium.videoder.util.view.FocusAwareCoordinator;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final FocusAwareCoordinator coordinator;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull FocusAwareCoordinator coordinator) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.coordinator = coordinator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
