/*
 * Wraps a constraint-layout empty-state view whose message text and image must both exist, though
 * only the root reference is kept.
 */
package free.tube.premium.videoder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.nortaria.vanced.R;

public final class LayoutEmptyViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutEmptyViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Children are checked with ViewBindings.findChildViewById, which searches below rootView but
   * skips rootView itself; the found views are not stored, so the lookups only confirm that the
   * layout contains them.
   */
  @NonNull
  public static LayoutEmptyViewBinding bind(@NonNull View rootView) {
    // Both child views must be present; otherwise the first missing one is reported
    int id = R.id.empty_message;
    TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
    if (emptyMessage != null) {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image != null) {
        // The cast throws ClassCastException if the given root is not a ConstraintLayout.
        return new LayoutEmptyViewBinding((ConstraintLayout) rootView);
      }
    }
    // id still holds whichever lookup failed: when empty_message is absent it names that id, and
    // image is never searched.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
