// Stands in for vkay94's DoubleTapPlayerView (com.github.vkay94.dtpv, not served): an ExoPlayer
// PlayerView that hands each double tap to its overlay; single taps still toggle the controls.
package com.github.vkay94.dtpv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.vkay94.dtpv.youtube.YouTubeOverlay;
import com.google.android.exoplayer2.ui.PlayerView;

public class DoubleTapPlayerView extends PlayerView {
    private final GestureDetector gestureDetector;
    private YouTubeOverlay overlay;

    public DoubleTapPlayerView(Context context) {
        this(context, null);
    }

    public DoubleTapPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleTapPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unlike the library, this stub has no tap delay or on/off switch for double taps, and
        // quick taps after a double tap do not count as further seeks.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                overlay.onDoubleTap(e.getX(), getWidth());
                return true;
            }
        });
    }

    /** Sets the overlay that seeks on double taps. */
    public DoubleTapPlayerView controller(YouTubeOverlay overlay) {
        this.overlay = overlay;
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (overlay == null) {
            return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event);
    }
}
