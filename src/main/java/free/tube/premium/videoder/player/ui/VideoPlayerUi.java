/*
 * Base for player UIs that show video. initPlayer wires the binding's buttons to the Player, sends
 * touches on the root view through a GestureDetector and points the ExoPlayer at the surface view;
 * destroy drops the pending timers and that surface link. Control visibility runs through one
 * main-thread Handler: showControls and hideControls both cancel whatever is queued, so the last
 * call wins, and a queued hide is skipped while the seek bar is dragged or a popup menu is up.
 * Player events update the loading panel, end screen, play/pause icon, seek bar, time and the
 * buttons that depend on metadata; subclasses may override onDrag and isFullscreen.
 */
package free.tube.premium.videoder.player.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.video.VideoSize;

import free.tube.premium.videoder.databinding.PlayerBinding;
import free.tube.premium.videoder.player.Player;
import free.tube.premium.videoder.player.helper.PlayerHelper;

import io.nortaria.vanced.R;

import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * A player UI that shows video: the surface, subtitles and the controls over them (play/pause,
 * previous/next, seek bar, time, title, quality, speed, resize and captions). A tap shows or hides
 * the controls; a double tap on the left or right third seeks back or forward by ten seconds,
 * shown by the fast-seek overlay, and in the middle plays or pauses.
 */
public abstract class VideoPlayerUi extends PlayerUi implements SeekBar.OnSeekBarChangeListener {
    /**
     * Fade length in ms when the controls show or hide.
     */
    public static final long DEFAULT_CONTROLS_DURATION = 300;
    /**
     * Time in ms the controls stay up after being shown or after a control is used, before they
     * fade.
     */
    public static final long DEFAULT_CONTROLS_HIDE_TIME = 2000;
    /**
     * Order the speed button steps through, wrapping from the last entry to the first; e.g. 2x is
     * followed by 0.5x.
     */
    private static final float[] PLAYBACK_SPEEDS = {1f, 1.25f, 1.5f, 2f, 0.5f, 0.75f};

    @NonNull public final PlayerBinding binding;
    /** True while a popup menu of the player shows; the controls then stay. */
    public boolean isSomePopupMenuVisible = false;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; while set, progress updates leave
     * the seek bar alone and queued hides do nothing.
     */
    private boolean isSeekBarTracking = false;

    /**
     * Holds at most one queued hide, since every show or hide clears it before queuing.
     */
    private final Handler controlsVisibilityHandler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;

    protected VideoPlayerUi(@NonNull final Player player, @NonNull final PlayerBinding binding) {
        super(player);
        this.binding = binding;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(final MotionEvent e) {
                // The root's touch listener returns the detector's result, and the view only gets
                // the rest of a gesture when the down event is consumed.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(final MotionEvent e) {
                // A confirmed single tap means no second tap followed, so a double tap never also
                // toggles the controls.
                onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(final MotionEvent e) {
                // Only the x position decides the action; see onDoubleTapAt.
                onDoubleTapAt(e.getX());
                return true;
            }

            @Override
            public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
                                    final float distanceX, final float distanceY) {
                // e1 is the gesture's down event and e2 the latest one; the result tells whether
                // the scroll was consumed.
                return onDrag(e1, e2);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initPlayer() {
        binding.playPauseButton.setOnClickListener(v -> player.playPause());
        binding.playNextButton.setOnClickListener(v -> player.playNext());
        binding.playPreviousButton.setOnClickListener(v -> player.playPrevious());
        binding.playbackSeekBar.setOnSeekBarChangeListener(this);
        // Jumps to the default position, which for a live stream is its live edge.
        binding.playbackLiveSync.setOnClickListener(v -> {
            if (player.getExoPlayer() != null) {
                player.getExoPlayer().seekToDefaultPosition();
            }
        });
        binding.playbackSpeedTextView.setOnClickListener(v -> cyclePlaybackSpeed());
        binding.resizeModeTextView.setOnClickListener(v -> cycleResizeMode());
        binding.captionTextView.setOnClickListener(v -> {
            // Flips the captions setting, then refreshes the button's opacity to match.
            player.setCaptionsEnabled(!player.areCaptionsEnabled());
            updateCaptionText();
        });
        // Each control click keeps the controls up a while longer (or hides them at once for
        // play/pause and rotation in fullscreen).
        for (final View control : new View[]{binding.playPauseButton, binding.playNextButton,
                binding.playPreviousButton, binding.screenRotationButton, binding.fullScreenButton}) {
            // Acts on ACTION_UP and returns false, so the button's own click listener still fires.
            control.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onControlClicked(v);
                }
                return false;
            });
        }
        // Every touch on the root goes to the gesture detector, which turns it into taps, double
        // taps and drags.
        binding.getRoot().setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
        // Overlays start hidden; the player events below show them when needed.
        binding.closingOverlay.setVisibility(View.GONE);
        binding.bottomSeekbarPreviewLayout.setVisibility(View.GONE);
        binding.endScreen.setVisibility(View.GONE);
        binding.loadingPanel.setVisibility(View.GONE);
        binding.surfaceForeground.setVisibility(View.GONE);
        binding.captionTextView.setText(R.string.player_captions);
        binding.secondaryControls.setVisibility(View.VISIBLE);
        updatePlaybackSpeedText();
        updateResizeModeText();
        updateCaptionText();
        // Runs last, relying on the ExoPlayer existing by the time initPlayer is called.
        setupVideoSurfaceIfNeeded();
    }

    /** Points the ExoPlayer's video output at this UI's surface (again, after a move). */
    public void setupVideoSurfaceIfNeeded() {
        // Does nothing before the ExoPlayer exists; call again after the binding moves to a new
        // surface parent.
        final ExoPlayer exoPlayer = player.getExoPlayer();
        if (exoPlayer != null) {
            exoPlayer.setVideoSurfaceView(binding.surfaceView);
        }
    }

    @Override
    public void destroy() {
        // Drops any queued hide so it cannot run after this UI is gone.
        controlsVisibilityHandler.removeCallbacksAndMessages(null);
        binding.fastSeekOverlay.hide();
        final ExoPlayer exoPlayer = player.getExoPlayer();
        if (exoPlayer != null) {
            // ExoPlayer clears the output only when this surface view is the one set, so another
            // UI's surface stays attached.
            exoPlayer.clearVideoSurfaceView(binding.surfaceView);
        }
    }

    public boolean isFullscreen() {
        // Subclasses with a fullscreen mode override this; it changes how a rotation click hides
        // the controls.
        return false;
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Gestures and keys
    //////////////////////////////////////////////////////////////////////////*/

    protected void onSingleTap() {
        if (isControlsVisible()) {
            // Fades out at once, with no delay.
            hideControls(DEFAULT_CONTROLS_DURATION, 0);
        } else {
            showControlsThenHide();
        }
    }

    /** Left third seeks back, right third forward, the middle plays or pauses. */
    public void onDoubleTapAt(final float x) {
        // A width of 0, before layout, falls through to play/pause instead of seeking.
        final int width = binding.getRoot().getWidth();
        // E.g. width 900: x below 300 rewinds, above 600 goes forward, 300 to 600 plays or pauses.
        if (width > 0 && x < width / 3f) {
            fastSeek(false);
        } else if (width > 0 && x > width * 2 / 3f) {
            fastSeek(true);
        } else {
            player.playPause();
        }
    }

    /** Seeks by the fast-seek step and shows it on the overlay. */
    public void fastSeek(final boolean forward) {
        if (forward) {
            player.fastForward();
        } else {
            player.fastRewind();
        }
        // The controls hide at once while the overlay shows the seek.
        hideControls(0, 0);
        // Integer division gives whole seconds for the overlay, dropping any remainder.
        binding.fastSeekOverlay.showSeek(forward, PlayerHelper.SEEK_DURATION_MS / 1000);
    }

    /**
     * While playing and with no popup menu up: play/pause, or rotation in fullscreen, hides the
     * controls at once; any other control keeps them a while.
     */
    private void onControlClicked(@NonNull final View view) {
        // When not playing, or while a menu is up, the controls are left as they are.
        if (player.currentState != Player.STATE_PLAYING || isSomePopupMenuVisible) {
            return;
        }
        if (view == binding.playPauseButton
                || (view == binding.screenRotationButton && isFullscreen())) {
            hideControls(0, 0);
        } else {
            hideControls(DEFAULT_CONTROLS_DURATION, DEFAULT_CONTROLS_HIDE_TIME);
        }
    }

    /** Dragging over the player; the popup moves its window. */
    protected boolean onDrag(@NonNull final MotionEvent start, @NonNull final MotionEvent current) {
        return false;
    }

    /** Media and direction keys: true when the key was used. */
    public boolean onKeyDown(final int keyCode) {
        // Returns true only for keys handled here; false lets the key go on to normal handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                player.playPause();
                showControlsThenHide();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                // With the controls visible, left and right are left to move focus between
                // controls, so the key counts as unused.
                if (isControlsVisible() && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    return false;
                }
                fastSeek(false);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                if (isControlsVisible() && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return false;
                }
                fastSeek(true);
                return true;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                player.playNext();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                player.playPrevious();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // When the controls are hidden these keys only show them and focus play/pause;
                // once visible, the keys fall through to focus navigation.
                if (!isControlsVisible()) {
                    showControlsThenHide();
                    binding.playPauseButton.requestFocus();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Controls visibility
    //////////////////////////////////////////////////////////////////////////*/

    public boolean isControlsVisible() {
        // Tests visibility rather than alpha, so controls that are fading out still count as
        // visible until the end action sets GONE.
        return binding.playbackControlRoot.getVisibility() == View.VISIBLE;
    }

    public void showControls(final long duration) {
        // Cancels a queued hide, so a show alone keeps the controls up until something hides them.
        controlsVisibilityHandler.removeCallbacksAndMessages(null);
        binding.playbackControlsShadow.setVisibility(View.VISIBLE);
        binding.playbackControlRoot.setVisibility(View.VISIBLE);
        // Starts from alpha 0, so the fade-in plays even when the controls were already visible.
        binding.playbackControlRoot.setAlpha(0f);
        binding.playbackControlRoot.animate().alpha(1f).setDuration(duration).start();
    }

    public void showControlsThenHide() {
        showControls(DEFAULT_CONTROLS_DURATION);
        // Queues the hide right after the show, which the show would otherwise have cancelled.
        hideControls(DEFAULT_CONTROLS_DURATION, DEFAULT_CONTROLS_HIDE_TIME);
    }

    /** Hides the controls after delay ms, fading for duration ms; not while seeking. */
    public void hideControls(final long duration, final long delay) {
        // Clearing first lets a new hide replace the timing of an older one.
        controlsVisibilityHandler.removeCallbacksAndMessages(null);
        controlsVisibilityHandler.postDelayed(() -> {
            // Checked when the delay ends, not when queued; a skipped hide is not queued again, so
            // the controls stay until the next hide call.
            if (isSeekBarTracking || isSomePopupMenuVisible) {
                return;
            }
            binding.playbackControlsShadow.setVisibility(View.GONE);
            // GONE is set only after the fade ends, so isControlsVisible stays true during it.
            binding.playbackControlRoot.animate().alpha(0f).setDuration(duration)
                    .withEndAction(() -> binding.playbackControlRoot.setVisibility(View.GONE))
                    .start();
        }, delay);
    }

    /** The detail sheet closed: no controls, the surface back to its normal heights. */
    public void closeVideo(final int normalHeight, final int maxHeight) {
        hideControls(0, 0);
        binding.fastSeekOverlay.hide();
        // Hands the given heights to the surface view along with hiding the controls and the seek
        // overlay.
        binding.surfaceView.setHeights(normalHeight, maxHeight);
    }

    /** The detail sheet opened: the full controls over a surface of the given heights. */
    public void expandVideo(final int normalHeight, final int maxHeight) {
        binding.topControls.setVisibility(View.VISIBLE);
        binding.bottomControls.setVisibility(View.VISIBLE);
        binding.surfaceView.setHeights(normalHeight, maxHeight);
        // The freshly shown controls fade after the usual hide time.
        showControlsThenHide();
    }

    /** The detail sheet became the mini player: only the picture, no controls. */
    public void collapseVideo() {
        hideControls(0, 0);
        binding.fastSeekOverlay.hide();
        binding.topControls.setVisibility(View.GONE);
        // Top and bottom control bars are GONE, so only the picture remains.
        binding.bottomControls.setVisibility(View.GONE);
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Player events
    //////////////////////////////////////////////////////////////////////////*/

    @Override
    public void onBuffering() {
        binding.loadingPanel.setVisibility(View.VISIBLE);
        // A new buffering phase clears an end screen left from a finished item.
        binding.endScreen.setVisibility(View.GONE);
    }

    @Override
    public void onPlaying() {
        binding.loadingPanel.setVisibility(View.GONE);
        binding.endScreen.setVisibility(View.GONE);
        binding.playPauseButton.setImageResource(R.drawable.ic_pause_white);
        binding.playPauseButton.setContentDescription(context.getString(R.string.player_pause));
    }

    @Override
    public void onPaused() {
        binding.loadingPanel.setVisibility(View.GONE);
        binding.playPauseButton.setImageResource(R.drawable.ic_play_arrow_white);
        binding.playPauseButton.setContentDescription(context.getString(R.string.player_play));
        // Pausing brings the controls up with no hide queued, since showControls cancels any, so
        // they stay while paused.
        if (!isControlsVisible()) {
            showControls(DEFAULT_CONTROLS_DURATION);
        }
    }

    @Override
    public void onCompleted() {
        binding.loadingPanel.setVisibility(View.GONE);
        binding.endScreen.setVisibility(View.VISIBLE);
        binding.playPauseButton.setImageResource(R.drawable.ic_play_arrow_white);
        binding.playPauseButton.setContentDescription(context.getString(R.string.player_play));
        // Controls appear with no hide queued, so they stay at the end of playback.
        showControls(DEFAULT_CONTROLS_DURATION);
    }

    @Override
    public void onUpdateProgress(final int currentProgress, final int duration,
                                 final int bufferPercent) {
        // During a user drag the bar keeps the finger's position; the buffer bar and the time
        // still update.
        if (!isSeekBarTracking) {
            binding.playbackSeekBar.setMax(duration);
            binding.playbackSeekBar.setProgress(currentProgress);
        }
        // E.g. duration 200000 and bufferPercent 45 give a secondary progress of 90000.
        binding.playbackSeekBar.setSecondaryProgress((int) (duration * (bufferPercent / 100f)));
        // Live streams get the time text cleared.
        binding.playbackTime.setText(player.isLive() ? ""
                : PlayerHelper.getTimeString(currentProgress) + " / "
                + PlayerHelper.getTimeString(duration));
    }

    @Override
    public void onMetadataChanged(@NonNull final StreamInfo info) {
        binding.titleTextView.setText(info.getName());
        // Both live types count as live: the sync button shows, and the seek bar goes INVISIBLE so
        // it keeps its space.
        final boolean live = info.getStreamType() == StreamType.LIVE_STREAM
                || info.getStreamType() == StreamType.AUDIO_LIVE_STREAM;
        binding.playbackLiveSync.setVisibility(live ? View.VISIBLE : View.GONE);
        binding.playbackSeekBar.setVisibility(live ? View.INVISIBLE : View.VISIBLE);
        // With no current metadata or no selected video stream, the quality label is hidden.
        final VideoStream video = player.getCurrentMetadata()
                .map(tag -> tag.getSelectedVideoStream()).orElse(null);
        binding.qualityTextView.setVisibility(video != null ? View.VISIBLE : View.GONE);
        binding.qualityTextView.setText(video != null ? video.getResolution() : "");
        // The captions button shows only when the stream lists subtitles.
        binding.captionTextView.setVisibility(info.getSubtitles() != null
                && !info.getSubtitles().isEmpty() ? View.VISIBLE : View.GONE);
        // Previous and next use INVISIBLE rather than GONE, so the layout keeps its spacing; e.g.
        // index 0 of 3 hides previous and shows next.
        binding.playPreviousButton.setVisibility(player.getPlayQueue() != null
                && player.getPlayQueue().getIndex() > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.playNextButton.setVisibility(player.getPlayQueue() != null
                && player.getPlayQueue().getIndex() < player.getPlayQueue().size() - 1
                ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onVideoSizeChanged(@NonNull final VideoSize videoSize) {
        // Zero sizes, which ExoPlayer reports while the size is unknown, are skipped so the ratio
        // never divides by zero.
        if (videoSize.width > 0 && videoSize.height > 0) {
            // Width times the pixel aspect ratio over height; e.g. 1920x1080 with square pixels
            // gives about 1.78.
            binding.surfaceView.setAspectRatio(
                    videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height);
        }
    }

    @Override
    public void onCues(@NonNull final List<Cue> cues) {
        binding.subtitleView.setCues(cues);
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Seek bar and secondary controls
    //////////////////////////////////////////////////////////////////////////*/

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Only user drags update the preview time; setProgress calls from onUpdateProgress are
        // ignored.
        if (fromUser) {
            binding.currentDisplaySeek.setText(PlayerHelper.getTimeString(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        // Set before showControls, so any hide that gets queued is held off until the finger
        // lifts.
        isSeekBarTracking = true;
        binding.currentDisplaySeek.setText(PlayerHelper.getTimeString(seekBar.getProgress()));
        binding.bottomSeekbarPreviewLayout.setVisibility(View.VISIBLE);
        // Zero ms shows the controls instantly and cancels any queued hide.
        showControls(0);
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        isSeekBarTracking = false;
        // Seeks once, on release, to the bar's progress, which is in the same unit as the progress
        // given to onUpdateProgress.
        player.seekTo(seekBar.getProgress());
        binding.bottomSeekbarPreviewLayout.setVisibility(View.GONE);
        // Starts the auto-hide again now that tracking is over.
        showControlsThenHide();
    }

    private void cyclePlaybackSpeed() {
        final ExoPlayer exoPlayer = player.getExoPlayer();
        if (exoPlayer == null) {
            return;
        }
        final float speed = exoPlayer.getPlaybackParameters().speed;
        // A speed not in the list, e.g. 1.75 set elsewhere, leaves next at 0 and resets to 1x.
        int next = 0;
        for (int i = 0; i < PLAYBACK_SPEEDS.length; i++) {
            if (PLAYBACK_SPEEDS[i] == speed) {
                next = (i + 1) % PLAYBACK_SPEEDS.length;
            }
        }
        exoPlayer.setPlaybackParameters(new PlaybackParameters(PLAYBACK_SPEEDS[next]));
        updatePlaybackSpeedText();
    }

    private void updatePlaybackSpeedText() {
        final ExoPlayer exoPlayer = player.getExoPlayer();
        // Shows whole speeds without decimals; e.g. 2.0 shows "2x" and 1.25 shows "1.25x".
        final float speed = exoPlayer != null ? exoPlayer.getPlaybackParameters().speed : 1f;
        binding.playbackSpeedTextView.setText(
                (speed == (int) speed ? String.valueOf((int) speed) : String.valueOf(speed)) + "x");
    }

    private void cycleResizeMode() {
        // Cycles fit, fill, zoom and back to fit; any other mode also goes to fit.
        switch (binding.surfaceView.getResizeMode()) {
            case AspectRatioFrameLayout.RESIZE_MODE_FIT:
                binding.surfaceView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_FILL:
                binding.surfaceView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                break;
            default:
                binding.surfaceView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                break;
        }
        updateResizeModeText();
    }

    private void updateResizeModeText() {
        final int mode = binding.surfaceView.getResizeMode();
        binding.resizeModeTextView.setText(mode == AspectRatioFrameLayout.RESIZE_MODE_FILL
                ? R.string.player_resize_fill : mode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                ? R.string.player_resize_zoom : R.string.player_resize_fit);
    }

    private void updateCaptionText() {
        // Enabled captions show the button at full opacity, disabled at half.
        binding.captionTextView.setAlpha(player.areCaptionsEnabled() ? 1f : 0.5f);
    }
}
