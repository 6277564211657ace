/*
 * Lays out the inflated triangle icons above a bold white seconds label and animates them through
 * a ring of five short animators. start first stops everything and then runs the first animator,
 * and each animator's end step starts the next, so the ring keeps going until stop cancels all
 * five and blanks the icons. setSeconds updates the plural label, and setForward turns the icon
 * row round for backward seeks.
 */
package free.tube.premium.videoder.util.view.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import free.tube.premium.videoder.databinding.PlayerFastSeekSecondsViewBinding;

import io.nortaria.vanced.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The fast-seek badge: three triangles lighting up in turn above "N seconds". Five animators run
 * in a ring (first, second, ... fifth, first again), each setting the icons when it starts, fading
 * one icon while it runs and starting the next when it ends; SecondsViewFunction0/1 hold those
 * steps.
 */
public final class SecondsView extends LinearLayout {
    /**
     * This is one full pass of the ring: each of the five animators gets a fifth of it, 150 ms,
     * and the overlay hides after twice this length.
     */
    public static final long ICON_ANIMATION_DURATION = 750L;

    @NonNull public final PlayerFastSeekSecondsViewBinding binding;
    @NonNull private final TextView secondsText;
    /**
     * This holds the count on display, which the overlay reads back to add up taps made in a row.
     */
    private int seconds;
    private boolean isForward = true;

    /**
     * Field initialisers run before the constructor body, so all five animators already exist when
     * the constructor calls stop().
     */
    final ValueAnimator firstAnimator = valueAnimator(new SecondsViewFunction0(this, 0),
            new SecondsViewFunction1(this, 3), new SecondsViewFunction0(this, 8));
    final ValueAnimator secondAnimator = valueAnimator(new SecondsViewFunction0(this, 9),
            new SecondsViewFunction1(this, 4), new SecondsViewFunction0(this, 1));
    final ValueAnimator thirdAnimator = valueAnimator(new SecondsViewFunction0(this, 2),
            new SecondsViewFunction1(this, 1), new SecondsViewFunction0(this, 3));
    final ValueAnimator fourthAnimator = valueAnimator(new SecondsViewFunction0(this, 4),
            new SecondsViewFunction1(this, 0), new SecondsViewFunction0(this, 5));
    final ValueAnimator fifthAnimator = valueAnimator(new SecondsViewFunction0(this, 6),
            new SecondsViewFunction1(this, 2), new SecondsViewFunction0(this, 7));

    public SecondsView(@NonNull final Context context) {
        this(context, null);
    }

    public SecondsView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        binding = PlayerFastSeekSecondsViewBinding.inflate(LayoutInflater.from(context), this, true);
        secondsText = new TextView(context);
        secondsText.setTextColor(Color.WHITE);
        secondsText.setTypeface(Typeface.DEFAULT_BOLD);
        addView(secondsText);
        // The view starts idle, with no animator running and all three icons transparent.
        stop();
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(final int value) {
        seconds = value;
        // value is both the quantity that picks the plural form and the argument formatted into
        // it.
        secondsText.setText(getResources().getQuantityString(
                R.plurals.player_fast_seek_seconds, value, value));
    }

    public boolean isForward() {
        return isForward;
    }

    /** Backwards turns the triangles round. */
    public void setForward(final boolean forward) {
        isForward = forward;
        // Rotating the inflated root by 180 degrees makes the triangles point the other way, so
        // one layout serves both directions.
        binding.getRoot().setRotation(forward ? 0f : 180f);
    }

    public void start() {
        // Stopping first cancels any running step and clears the icons, so a restart always begins
        // at the first animator with nothing overlapping.
        stop();
        firstAnimator.start();
    }

    public void stop() {
        firstAnimator.cancel();
        secondAnimator.cancel();
        thirdAnimator.cancel();
        fourthAnimator.cancel();
        fifthAnimator.cancel();
        binding.icon1.setAlpha(0f);
        binding.icon2.setAlpha(0f);
        binding.icon3.setAlpha(0f);
    }

    @NonNull
    private static ValueAnimator valueAnimator(@NonNull final Function0<?> onStart,
                                               @NonNull final Function1<Float, ?> onUpdate,
                                               @NonNull final Function0<?> onEnd) {
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // 750 / 5 gives 150 ms for each animator.
        animator.setDuration(ICON_ANIMATION_DURATION / 5);
        // The animated value runs from 0 to 1 and is handed to the update step on each frame.
        animator.addUpdateListener(a -> onUpdate.invoke((Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(final Animator animation) {
                // The flag is reset on each start because one listener serves every run of this
                // animator.
                cancelled = false;
                onStart.invoke();
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
                // cancel() also calls onAnimationEnd afterwards, so this flag is what stops a
                // cancelled ring from starting its next animator.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // A cancelled step (stop) does not start the next one.
                if (!cancelled) {
                    onEnd.invoke();
                }
            }
        });
        return animator;
    }
}
