/*
 * Turns D-pad left and right presses on the seek bar into one drag-like gesture. The first handled
 * step key calls the listener's onStartTrackingTouch, and releasing the key or losing focus calls
 * onStopTrackingTouch. The keyTracking flag pairs each start with a single stop. The listener is
 * kept in a field so these key paths can call it directly.
 */
package free.tube.premium.videoder.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The player's seek bar. Moved with the keys (a remote or keyboard), it seeks once the key is let
 * go or focus leaves, as a finished drag would, instead of on every step.
 */
public final class FocusAwareSeekBar extends AppCompatSeekBar {
    private SeekBar.OnSeekBarChangeListener listener;
    /**
     * This stays true between the start and the stop, so repeats from a held key don't send a
     * second start.
     */
    private boolean keyTracking;

    public FocusAwareSeekBar(final Context context) {
        super(context);
    }

    public FocusAwareSeekBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusAwareSeekBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnSeekBarChangeListener(final SeekBar.OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        final boolean handled = super.onKeyDown(keyCode, event);
        // Only a press the base class handled starts tracking, so ignored presses send no start.
        if (handled && !keyTracking && listener != null && isStepKey(keyCode)) {
            keyTracking = true;
            listener.onStartTrackingTouch(this);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        if (isStepKey(keyCode)) {
            // releaseTrack does nothing when no tracking began, so a stray key release is
            // harmless.
            releaseTrack();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onFocusChanged(final boolean gainFocus, final int direction,
                                  final android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus can leave while the key is still held, so the gesture is closed here too, or the
        // listener would wait for a stop that never comes.
        if (!gainFocus) {
            releaseTrack();
        }
    }

    private void releaseTrack() {
        if (keyTracking && listener != null) {
            keyTracking = false;
            listener.onStopTrackingTouch(this);
        }
    }

    private static boolean isStepKey(final int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }
}
