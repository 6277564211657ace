/*
 * Collects the views of a player layout under a focus-aware coordinator root: surface and subtitle
 * views, top and bottom control bars, a seek bar with preview parts, a loading panel, a fast-seek
 * overlay and text labels for time, speed, quality and resize mode. inflate() creates
 * R.layout.player and hands the root to bind(), which looks up each child by id, stops at the
 * first one it cannot find and throws a NullPointerException naming it, and otherwise passes every
 * view to the constructor. An instance built by bind() therefore holds a found view in every child
 * field.
 */
package free.tube.premium.videoder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import free.tube.premium.videoder.util.view.ExpandableSurfaceView;
import free.tube.premium.videoder.util.view.FocusAwareCoordinator;
import free.tube.premium.videoder.util.view.FocusAwareSeekBar;
import free.tube.premium.videoder.util.view.player.PlayerFastSeekOverlay;

import io.nortaria.vanced.R;

public final class PlayerBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot(); bind() casts the root it receives to
   * FocusAwareCoordinator, so the layout's root element must be that class or a subclass.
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
   * Typed as plain View, so bind() accepts any view class under closing_overlay; the same holds
   * for playbackControlsShadow and surfaceForeground, whose lookups can fail only by absence.
   */
  @NonNull
  public final View closingOverlay;

  /**
   * One of several MaterialTextView fields; they are told apart only by their ids, so keeping each
   * id unique in the layout is what keeps these fields distinct.
   */
  @NonNull
  public final MaterialTextView currentDisplaySeek;

  @NonNull
  public final ImageView currentSeekbarPreviewThumbnail;

  @NonNull
  public final ImageView endScreen;

  /**
   * Typed as PlayerFastSeekOverlay; a view of another class under fast_seek_overlay makes bind()
   * throw ClassCastException rather than report a missing id.
   */
  @NonNull
  public final PlayerFastSeekOverlay fastSeekOverlay;

  @NonNull
  public final ImageButton fullScreenButton;

  /**
   * Bound from loading_panel; progressBarLoadingPanel is a separate ProgressBar looked up by its
   * own id, not taken from inside this panel.
   */
  @NonNull
  public final RelativeLayout loadingPanel;

  @NonNull
  public final ImageButton minimizeButton;

  /**
   * playNextButton, playPauseButton and playPreviousButton are all ImageButtons, filled in the
   * order next, pause, previous to match the constructor's parameter order.
   */
  @NonNull
  public final ImageButton playNextButton;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final ImageButton playPreviousButton;

  /**
   * playbackControlRoot, playbackWindowRoot and playerOverlays are three RelativeLayouts found
   * independently by id; none of them is reached through another.
   */
  @NonNull
  public final RelativeLayout playbackControlRoot;

  @NonNull
  public final View playbackControlsShadow;

  @NonNull
  public final MaterialTextView playbackLiveSync;

  /**
   * Typed as FocusAwareSeekBar, so the layout must declare that class under playback_seek_bar.
   */
  @NonNull
  public final FocusAwareSeekBar playbackSeekBar;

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

  /**
   * seekbarCardView, seekbarPreviewContainer, bottomSeekbarPreviewLayout and
   * currentSeekbarPreviewThumbnail carry seekbar-related ids but are each looked up on their own
   * from the root.
   */
  @NonNull
  public final MaterialCardView seekbarCardView;

  @NonNull
  public final LinearLayout seekbarPreviewContainer;

  /**
   * The subtitle view class from the ExoPlayer UI library, found under subtitle_view.
   */
  @NonNull
  public final SubtitleView subtitleView;

  @NonNull
  public final View surfaceForeground;

  /**
   * Typed as ExpandableSurfaceView; another class under surface_view fails the cast in bind().
   */
  @NonNull
  public final ExpandableSurfaceView surfaceView;

  @NonNull
  public final MaterialTextView titleTextView;

  @NonNull
  public final LinearLayout topControls;

  /**
   * Stores each view in field order and does no lookup; bind() is the path that checks every child
   * argument was found before calling this.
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

  /**
   * Returns the same coordinator the public rootView field holds.
   */
  @Override
  @NonNull
  public FocusAwareCoordinator getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent, LayoutInflater generates no
   * layout parameters for the root, so its layout_width and layout_height take effect only once it
   * is added with parameters of its own.
   */
  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches afterwards with addView, so root stays the
   * layout's own root; attachToParent true requires a non-null parent, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the children of rootView but skips rootView itself, so
   * an id placed on the root element would count as missing.
   */
  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    // Each view is looked up by its id; the first one missing is named in the exception.
    int id = 0;
    // Each failed lookup leaves the labeled block with break, skipping the return at its end and
    // reaching the shared throw; id is set before every lookup, so there it holds exactly the id
    // not found, and the initial 0 is always replaced before any break. The label and the later
    // String share a name, which Java allows since labels have their own namespace.
    missingId: {
      // Lookups run in alphabetical order of id names, matching the constructor; when several
      // views are missing, only the earliest in this order is reported.
      id = R.id.bottom_controls;
      ConstraintLayout bottomControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomControls == null) {
        // Example: a layout without bottom_controls leaves here with id equal to
        // R.id.bottom_controls, and none of the later ids is checked.
        break missingId;
      }
      id = R.id.bottom_seekbar_preview_layout;
      LinearLayout bottomSeekbarPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeekbarPreviewLayout == null) {
        break missingId;
      }
      id = R.id.caption_text_view;
      // The generic result is assigned straight to MaterialTextView; a view of another class under
      // caption_text_view throws ClassCastException here rather than being reported as missing.
      MaterialTextView captionTextView = ViewBindings.findChildViewById(rootView, id);
      if (captionTextView == null) {
        break missingId;
      }
      id = R.id.closing_overlay;
      View closingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (closingOverlay == null) {
        break missingId;
      }
      id = R.id.current_display_seek;
      MaterialTextView currentDisplaySeek = ViewBindings.findChildViewById(rootView, id);
      if (currentDisplaySeek == null) {
        break missingId;
      }
      id = R.id.current_seekbar_preview_thumbnail;
      ImageView currentSeekbarPreviewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (currentSeekbarPreviewThumbnail == null) {
        break missingId;
      }
      id = R.id.end_screen;
      ImageView endScreen = ViewBindings.findChildViewById(rootView, id);
      if (endScreen == null) {
        break missingId;
      }
      id = R.id.fast_seek_overlay;
      // A view of another class under fast_seek_overlay fails this assignment with
      // ClassCastException, not with the missing-view message.
      PlayerFastSeekOverlay fastSeekOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fastSeekOverlay == null) {
        break missingId;
      }
      id = R.id.full_screen_button;
      ImageButton fullScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenButton == null) {
        break missingId;
      }
      id = R.id.loading_panel;
      RelativeLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }
      id = R.id.minimize_button;
      ImageButton minimizeButton = ViewBindings.findChildViewById(rootView, id);
      if (minimizeButton == null) {
        break missingId;
      }
      id = R.id.play_next_button;
      ImageButton playNextButton = ViewBindings.findChildViewById(rootView, id);
      if (playNextButton == null) {
        break missingId;
      }
      id = R.id.play_pause_button;
      ImageButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }
      id = R.id.play_previous_button;
      ImageButton playPreviousButton = ViewBindings.findChildViewById(rootView, id);
      if (playPreviousButton == null) {
        break missingId;
      }
      id = R.id.playback_control_root;
      RelativeLayout playbackControlRoot = ViewBindings.findChildViewById(rootView, id);
      if (playbackControlRoot == null) {
        break missingId;
      }
      id = R.id.playback_controls_shadow;
      View playbackControlsShadow = ViewBindings.findChildViewById(rootView, id);
      if (playbackControlsShadow == null) {
        break missingId;
      }
      id = R.id.playback_live_sync;
      MaterialTextView playbackLiveSync = ViewBindings.findChildViewById(rootView, id);
      if (playbackLiveSync == null) {
        break missingId;
      }
      id = R.id.playback_seek_bar;
      FocusAwareSeekBar playbackSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (playbackSeekBar == null) {
        break missingId;
      }
      id = R.id.playback_speed_text_view;
      MaterialTextView playbackSpeedTextView = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeedTextView == null) {
        break missingId;
      }
      id = R.id.playback_time;
      MaterialTextView playbackTime = ViewBindings.findChildViewById(rootView, id);
      if (playbackTime == null) {
        break missingId;
      }
      id = R.id.playback_window_root;
      RelativeLayout playbackWindowRoot = ViewBindings.findChildViewById(rootView, id);
      if (playbackWindowRoot == null) {
        break missingId;
      }
      id = R.id.player_overlays;
      RelativeLayout playerOverlays = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlays == null) {
        break missingId;
      }
      id = R.id.progress_bar_loading_panel;
      ProgressBar progressBarLoadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoadingPanel == null) {
        break missingId;
      }
      id = R.id.quality_text_view;
      MaterialTextView qualityTextView = ViewBindings.findChildViewById(rootView, id);
      if (qualityTextView == null) {
        break missingId;
      }
      id = R.id.resize_mode_text_view;
      MaterialTextView resizeModeTextView = ViewBindings.findChildViewById(rootView, id);
      if (resizeModeTextView == null) {
        break missingId;
      }
      id = R.id.screen_rotation_button;
      ImageButton screenRotationButton = ViewBindings.findChildViewById(rootView, id);
      if (screenRotationButton == null) {
        break missingId;
      }
      id = R.id.secondary_controls;
      LinearLayout secondaryControls = ViewBindings.findChildViewById(rootView, id);
      if (secondaryControls == null) {
        break missingId;
      }
      id = R.id.seekbar_card_view;
      MaterialCardView seekbarCardView = ViewBindings.findChildViewById(rootView, id);
      if (seekbarCardView == null) {
        break missingId;
      }
      id = R.id.seekbar_preview_container;
      LinearLayout seekbarPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (seekbarPreviewContainer == null) {
        break missingId;
      }
      id = R.id.subtitle_view;
      // The subtitle view must be the ExoPlayer UI class or a subclass for this assignment to
      // succeed.
      SubtitleView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }
      id = R.id.surface_foreground;
      View surfaceForeground = ViewBindings.findChildViewById(rootView, id);
      if (surfaceForeground == null) {
        break missingId;
      }
      id = R.id.surface_view;
      ExpandableSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }
      id = R.id.title_text_view;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      id = R.id.top_controls;
      // The last lookup; passing this check means every child id was found.
      LinearLayout topControls = ViewBindings.findChildViewById(rootView, id);
      if (topControls == null) {
        break missingId;
      }
      // Reached only when no break occurred; the cast to FocusAwareCoordinator is the only check
      // on the root's class and throws ClassCastException if it differs.
      return new PlayerBinding((FocusAwareCoordinator) rootView, bottomControls, bottomSeekbarPreviewLayout,
          captionTextView, closingOverlay, currentDisplaySeek,
          currentSeekbarPreviewThumbnail, endScreen, fastSeekOverlay, fullScreenButton,
          loadingPanel, minimizeButton, playNextButton, playPauseButton,
          playPreviousButton, playbackControlRoot, playbackControlsShadow,
          playbackLiveSync, playbackSeekBar, playbackSpeedTextView, playbackTime,
          playbackWindowRoot, playerOverlays, progressBarLoadingPanel, qualityTextView,
          resizeModeTextView, screenRotationButton, secondaryControls, seekbarCardView,
          seekbarPreviewContainer, subtitleView, surfaceForeground, surfaceView,
          titleTextView, topControls);
    }
    // getResourceName turns the numeric id into its full package:type/entry form, ending in
    // id/top_controls when that lookup failed; an id unknown to the resources makes it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws the same exception type and message prefix as LayoutEmptyViewBinding.bind() for a
    // missing required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
