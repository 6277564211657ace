package free.tube.premium.videoder.player.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.video.VideoSize;

import free.tube.premium.videoder.player.Player;

import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * One face of the player (main view, popup, ...). The player calls these hooks on the main thread;
 * each UI overrides the ones it needs.
 */
public abstract class PlayerUi {
    @NonNull public final Player player;
    @NonNull protected final Context context;

    protected PlayerUi(@NonNull final Player player) {
        this.player = player;
        this.context = player.context;
    }

    /** Called once when added to the player, with the ExoPlayer already made. */
    public void initPlayer() {
    }

    /** Called when a new queue starts. */
    public void initPlayback() {
    }

    /** Called when removed from the player, or when the player is closed. */
    public void destroy() {
    }

    public void onPrepared() {
    }

    public void onBuffering() {
    }

    public void onPlaying() {
    }

    public void onPaused() {
    }

    public void onCompleted() {
    }

    public void onUpdateProgress(final int currentProgress, final int duration,
                                 final int bufferPercent) {
    }

    public void onMetadataChanged(@NonNull final StreamInfo info) {
    }

    public void onVideoSizeChanged(@NonNull final VideoSize videoSize) {
    }

    public void onCues(@NonNull final List<Cue> cues) {
    }
}
