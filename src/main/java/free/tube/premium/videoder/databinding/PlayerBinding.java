package free.tube.premium.videoder.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import free.tube.premium.videoder.util.view.ExpandableSurfaceView;
import free.tube.premium.videoder.util.view.FocusAwareCoordinator;
import free.tube.premium.videoder.util.view.FocusAwareSeekBar;
import free.tube.premium.videoder.util.view.player.PlayerFastSeekOverlay;

/**
 * Binding for the player layout, with final references to controls, overlays, seek preview,
 * subtitles and the rendering surface.
 */
public final class PlayerBinding implements ViewBinding {
  /**
   * The root is a public FocusAwareCoordinator. getRoot returns this same instance with that
   * concrete type.
   */
  @NonNull
  public final FocusAwareCoordinator rootView;

  @NonNull
  public final ConstraintLayout bottomControls;

  @NonNull
  public final LinearLayout bottomSeekbarPreviewLayout;

  @NonNull
  public final MaterialTextView captionTextView;

  /**
   * closingOverlay, playbackControlsShadow and surfaceForeground are plain Views, so only View
   * methods apply to them without a cast.
   */
  @NonNull
  public final View closingOverlay;

  @NonNull
  public final MaterialTextView currentDisplaySeek;

  @NonNull
  public final ImageView currentSeekbarPreviewThumbnail;

  @NonNull
  public final ImageView endScreen;

  @NonNull
  public final PlayerFastSeekOverlay fastSeekOverlay;

  /**
   * Five ImageButton controls share one type, so their argument order matters.
   */
  @NonNull
  public final ImageButton fullScreenButton;

  @NonNull
  public final RelativeLayout loadingPanel;

  @NonNull
  public final ImageButton minimizeButton;

  @NonNull
  public final ImageButton playNextButton;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final ImageButton playPreviousButton;

  @NonNull
  public final RelativeLayout playbackControlRoot;

  @NonNull
  public final View playbackControlsShadow;

  @NonNull
  public final MaterialTextView playbackLiveSync;

  /**
   * The seek bar is the custom FocusAwareSeekBar type, not a platform SeekBar field.
   */
  @NonNull
  public final FocusAwareSeekBar playbackSeekBar;

  /**
   * Many status labels are MaterialTextViews and are easy to swap by mistake.
   */
  @NonNull
  public final MaterialTextView playbackSpeedTextView;

  @NonNull
  public final MaterialTextView playbackTime;

  @NonNull
  public final RelativeLayout playbackWindowRoot;

  @NonNull
  public final RelativeLayout playerOverlays;

  @NonNull
  public final ProgressBar progressBarLoadingPanel;

  @NonNull
  public final MaterialTextView qualityTextView;

  @NonNull
  public final MaterialTextView resizeModeTextView;

  @NonNull
  public final ImageButton screenRotationButton;

  @NonNull
  public final LinearLayout secondaryControls;

  @NonNull
  public final MaterialCardView seekbarCardView;

  @NonNull
  public final LinearLayout seekbarPreviewContainer;

  /**
   * SubtitleView comes from the ExoPlayer UI library.
   */
  @NonNull
  public final SubtitleView subtitleView;

  @NonNull
  public final View surfaceForeground;

  /**
   * The surface is the custom ExpandableSurfaceView type.
   */
  @NonNull
  public final ExpandableSurfaceView surfaceView;

  @NonNull
  public final MaterialTextView titleTextView;

  @NonNull
  public final LinearLayout topControls;

  /**
   * Arguments must be passed in field order. Repeated types (ImageButton, MaterialTextView,
   * RelativeLayout, LinearLayout, View) mean a swapped pair still compiles and binds the wrong
   * view.
   */
  public PlayerBinding(@NonNull FocusAwareCoordinator rootView,
      @NonNull ConstraintLayout bottomControls,
      @NonNull LinearLayout bottomSeekbarPreviewLayout, @NonNull MaterialTextView captionTextView,
      @NonNull View closingOverlay, @NonNull MaterialTextView currentDisplaySeek,
      @NonNull ImageView currentSeekbarPreviewThumbnail, @NonNull ImageView endScreen,
      @NonNull PlayerFastSeekOverlay fastSeekOverlay, @NonNull ImageButton fullScreenButton,
      @NonNull RelativeLayout loadingPanel, @NonNull ImageButton minimizeButton,
      @NonNull ImageButton playNextButton, @NonNull ImageButton playPauseButton,
      @NonNull ImageButton playPreviousButton, @NonNull RelativeLayout playbackControlRoot,
      @NonNull View playbackControlsShadow, @NonNull MaterialTextView playbackLiveSync,
      @NonNull FocusAwareSeekBar playbackSeekBar, @NonNull MaterialTextView playbackSpeedTextView,
      @NonNull MaterialTextView playbackTime, @NonNull RelativeLayout playbackWindowRoot,
      @NonNull RelativeLayout playerOverlays, @NonNull ProgressBar progressBarLoadingPanel,
      @NonNull MaterialTextView qualityTextView, @NonNull MaterialTextView resizeModeTextView,
      @NonNull ImageButton screenRotationButton, @NonNull LinearLayout secondaryControls,
      @NonNull MaterialCardView seekbarCardView,
      @NonNull LinearLayout seekbarPreviewContainer, @NonNull SubtitleView subtitleView,
      @NonNull View surfaceForeground, @NonNull ExpandableSurfaceView surfaceView,
      @NonNull MaterialTextView titleTextView, @NonNull LinearLayout topControls) {
    // Assignments only copy references. Nothing checks for null here.
    this.rootView = rootView;
    this.bottomControls = bottomControls;
    this.bottomSeekbarPreviewLayout = bottomSeekbarPreviewLayout;
    this.captionTextView = captionTextView;
    this.closingOverlay = closingOverlay;
    this.currentDisplaySeek = currentDisplaySeek;
    this.currentSeekbarPreviewThumbnail = currentSeekbarPreviewThumbnail;
    this.endScreen = endScreen;
    this.fastSeekOverlay = fastSeekOverlay;
    this.fullScreenButton = fullScreenButton;
    this.loadingPanel = loadingPanel;
    this.minimizeButton = minimizeButton;
    this.playNextButton = playNextButton;
    this.playPauseButton = playPauseButton;
    this.playPreviousButton = playPreviousButton;
    this.playbackControlRoot = playbackControlRoot;
    this.playbackControlsShadow = playbackControlsShadow;
    this.playbackLiveSync = playbackLiveSync;
    this.playbackSeekBar = playbackSeekBar;
    this.playbackSpeedTextView = playbackSpeedTextView;
    this.playbackTime = playbackTime;
    this.playbackWindowRoot = playbackWindowRoot;
    this.playerOverlays = playerOverlays;
    this.progressBarLoadingPanel = progressBarLoadingPanel;
    this.qualityTextView = qualityTextView;
    this.resizeModeTextView = resizeModeTextView;
    this.screenRotationButton = screenRotationButton;
    this.secondaryControls = secondaryControls;
    this.seekbarCardView = seekbarCardView;
    this.seekbarPreviewContainer = seekbarPreviewContainer;
    this.subtitleView = subtitleView;
    this.surfaceForeground = surfaceForeground;
    this.surfaceView = surfaceView;
    this.titleTextView = titleTextView;
    this.topControls = topControls;
  }

  @Override
  @NonNull
  public FocusAwareCoordinator getRoot() {
    return rootView;
  }
}
