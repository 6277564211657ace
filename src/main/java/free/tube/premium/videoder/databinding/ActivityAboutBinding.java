/*
 * Holds direct references to a coordinator root, one text label and six constraint-layout rows, so
 * callers can set the label's text and attach handlers to each row without searching the view
 * tree. No lookup or inflation happens here: whoever builds the instance must pass views already
 * taken from one inflated layout.
 */
package free.tube.premium.videoder.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ConstraintLayout menuCheckUpdate;

  @NonNull
  public final ConstraintLayout menuDevMode;

  @NonNull
  public final ConstraintLayout menuFeedback;

  @NonNull
  public final ConstraintLayout menuPrivacy;

  @NonNull
  public final ConstraintLayout menuRateUs;

  @NonNull
  public final ConstraintLayout menuTos;

  public ActivityAboutBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView appVersion,
      @NonNull ConstraintLayout menuCheckUpdate, @NonNull ConstraintLayout menuDevMode,
      @NonNull ConstraintLayout menuFeedback, @NonNull ConstraintLayout menuPrivacy,
      @NonNull ConstraintLayout menuRateUs, @NonNull ConstraintLayout menuTos) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.menuCheckUpdate = menuCheckUpdate;
    this.menuDevMode = menuDevMode;
    this.menuFeedback = menuFeedback;
    this.menuPrivacy = menuPrivacy;
    this.menuRateUs = menuRateUs;
    this.menuTos = menuTos;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
