/*
 * Pairs a double-tap player view with its overlay under one constraint-layout root, so callers can
 * connect the overlay to the player from a single object. Only field assignment happens here, and
 * getRoot() returns the public rootView field.
 */
package free.tube.premium.videoder.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.github.vkay94.dtpv.youtube.YouTubeOverlay;

public final class ActivityLocalVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DoubleTapPlayerView playerView;

  @NonNull
  public final YouTubeOverlay ytOverlay;

  public ActivityLocalVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DoubleTapPlayerView playerView, @NonNull YouTubeOverlay ytOverlay) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.ytOverlay = ytOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
