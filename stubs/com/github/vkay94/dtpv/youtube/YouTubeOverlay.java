// Stands in for vkay94's YouTubeOverlay (com.github.vkay94.dtpv, not served): a double tap on the
// left half of the player seeks back, on the right half forward.
package com.github.vkay94.dtpv.youtube;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

public class YouTubeOverlay extends FrameLayout {
    private static final long SEEK_MS = 10_000;
    private Player player;

    public YouTubeOverlay(Context context) {
        this(context, null);
    }

    public YouTubeOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubeOverlay player(Player player) {
        this.player = player;
        return this;
    }

    /** Seeks the player for a double tap at x in a view of the given width. */
    public void onDoubleTap(float x, int width) {
        if (player == null) {
            return;
        }
        long position = player.getCurrentPosition();
        if (x < width / 2f) {
            player.seekTo(Math.max(0, position - SEEK_MS));
        } else {
            long duration = player.getDuration();
            player.seekTo(duration == C.TIME_UNSET ? position + SEEK_MS : Math.min(duration, position + SEEK_MS));
        }
    }
}
