package free.tube.premium.videoder.player.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.PlaybackException;

import free.tube.premium.videoder.player.playqueue.PlayQueue;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * What the player tells the screen that shows it (the video detail). Each call comes on the main
 * thread; a listener overrides the ones it needs.
 */
public interface PlayerServiceEventListener {
    /** state is one of Player.STATE_*. */
    default void onPlaybackUpdate(int state) {
    }

    /** Times in ms. */
    default void onProgressUpdate(int currentProgress, int duration, int bufferPercent) {
    }

    /** A new stream of the queue is loaded and about to play. */
    default void onMetadataUpdate(@NonNull StreamInfo info, @Nullable PlayQueue queue) {
    }

    default void onQueueUpdate(@NonNull PlayQueue queue) {
    }

    default void onPlayerError(@NonNull PlaybackException error) {
    }

    default void onFullscreenStateChanged(boolean fullscreen) {
    }

    default void onScreenRotationButtonClicked() {
    }

    default void hideSystemUiIfNeeded() {
    }

    /** The player was closed and its service stopped. */
    default void onServiceStopped() {
    }
}
