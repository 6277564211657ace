package free.tube.premium.videoder.util.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows the seconds a double tap (or key) seeks by, on the side it seeks to. Taps in a row on one
 * side add up; the badge goes after a pause in the tapping.
 */
public final class PlayerFastSeekOverlay extends FrameLayout {
    private static final long HIDE_DELAY_MS = 2 * SecondsView.ICON_ANIMATION_DURATION;

    @NonNull public final SecondsView secondsView;
    private final Runnable hideRunnable = this::hide;

    public PlayerFastSeekOverlay(@NonNull final Context context) {
        this(context, null);
    }

    public PlayerFastSeekOverlay(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        secondsView = new SecondsView(context);
        addView(secondsView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        setVisibility(View.GONE);
    }

    /** One more seek of stepSeconds, forward or backward. */
    public void showSeek(final boolean forward, final int stepSeconds) {
        final boolean sameRun = getVisibility() == View.VISIBLE && secondsView.isForward() == forward;
        secondsView.setSeconds(sameRun ? secondsView.getSeconds() + stepSeconds : stepSeconds);
        if (!sameRun) {
            final LayoutParams params = (LayoutParams) secondsView.getLayoutParams();
            params.gravity = Gravity.CENTER_VERTICAL | (forward ? Gravity.END : Gravity.START);
            secondsView.setLayoutParams(params);
            secondsView.setForward(forward);
            setVisibility(View.VISIBLE);
            secondsView.start();
        }
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    public void hide() {
        removeCallbacks(hideRunnable);
        secondsView.stop();
        secondsView.setSeconds(0);
        setVisibility(View.GONE);
    }
}
