package free.tube.premium.videoder.player.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.video.VideoSize;

import free.tube.premium.videoder.databinding.PlayerBinding;
import free.tube.premium.videoder.player.Player;

import io.nortaria.vanced.R;

/**
 * The player inside the video detail screen. The screen puts binding.rootView into its player
 * placeholder; this UI keeps the fullscreen state, which the screen lays itself out by.
 */
public final class MainPlayerUi extends VideoPlayerUi {
    public static final String ACTION_MINIMIZE_MAIN_PLAYER =
            "io.nortaria.vanced.VideoDetailFragment.ACTION_MINIMIZE_MAIN_PLAYER";

    public boolean isFullscreen = false;
    public boolean isVerticalVideo = false;

    public MainPlayerUi(@NonNull final Player player, @NonNull final PlayerBinding binding) {
        super(player, binding);
    }

    @Override
    public void initPlayer() {
        super.initPlayer();
        binding.fullScreenButton.setOnClickListener(v -> toggleFullscreen());
        binding.screenRotationButton.setOnClickListener(v -> {
            if (player.getFragmentListener().isPresent()) {
                player.getFragmentListener().get().onScreenRotationButtonClicked();
            } else {
                toggleFullscreen();
            }
        });
        binding.minimizeButton.setOnClickListener(v -> minimize());
        updateFullscreenButtons();
    }

    @Override
    public void destroy() {
        super.destroy();
        removeViewFromParent();
    }

    @Override
    public boolean isFullscreen() {
        return isFullscreen;
    }

    /** Enters or leaves fullscreen; the detail screen resizes itself and the system bars. */
    public void toggleFullscreen() {
        isFullscreen = !isFullscreen;
        updateFullscreenButtons();
        player.getFragmentListener().ifPresent(listener -> {
            listener.onFullscreenStateChanged(isFullscreen);
            if (isFullscreen) {
                listener.hideSystemUiIfNeeded();
            }
        });
        if (isFullscreen) {
            hideControls(DEFAULT_CONTROLS_DURATION, DEFAULT_CONTROLS_HIDE_TIME);
        }
    }

    /** Turning a phone to landscape while a (not vertical) video plays enters fullscreen. */
    public void checkLandscape() {
        final boolean landscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape && !isFullscreen && !isVerticalVideo && player.videoPlayerSelected()
                && player.isPlaying()) {
            toggleFullscreen();
        }
    }

    /** Takes the player view out of the screen that holds it, so another can add it. */
    public void removeViewFromParent() {
        final View root = binding.getRoot();
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /** Leaves fullscreen and asks the detail screen to collapse to the mini player. */
    private void minimize() {
        if (isFullscreen) {
            toggleFullscreen();
        }
        context.sendBroadcast(new Intent(ACTION_MINIMIZE_MAIN_PLAYER)
                .setPackage(context.getPackageName()));
    }

    private void updateFullscreenButtons() {
        binding.fullScreenButton.setImageResource(isFullscreen
                ? R.drawable.ic_fullscreen_exit_white_24dp : R.drawable.ic_fullscreen_white_24dp);
        binding.screenRotationButton.setVisibility(isFullscreen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVideoSizeChanged(@NonNull final VideoSize videoSize) {
        super.onVideoSizeChanged(videoSize);
        isVerticalVideo = videoSize.width < videoSize.height;
    }
}
