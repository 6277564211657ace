/*
 * Animates a view in or out with ViewPropertyAnimator, using one of five styles chosen by Type: a
 * fade, a scale with fade, or a slide with fade, with the scale and slide each in a full and a
 * light strength. animateView settles a view that is already in its end state without animating
 * it. Otherwise it cancels any running animation, makes the view visible and hands off to a
 * helper. Each helper sets the start values directly and then animates to the end values. Exit
 * animations attach a HideViewAnimatorListener that holds the view, and enter animations attach a
 * NoOp listener, one listener class per Type.
 */
package free.tube.premium.videoder.util;

import android.view.View;

/**
 * Shows or hides a view with a short animation; a hidden view ends GONE. The listeners for each
 * kind of animation are the classes in the AnimationUtils$3..$12 files, in the order of Type.
 */
public final class AnimationUtils {
    public enum Type {
        ALPHA, SCALE_AND_ALPHA, LIGHT_SCALE_AND_ALPHA, SLIDE_AND_ALPHA, LIGHT_SLIDE_AND_ALPHA
    }

    private AnimationUtils() {
    }

    public static void animateView(final View view, final boolean enterOrExit, final long duration) {
        animateView(view, Type.ALPHA, enterOrExit, duration);
    }

    public static void animateView(final View view, final Type type, final boolean enterOrExit,
                                   final long duration) {
        // Already where it should end: settle it without animating.
        if (view.getVisibility() == View.VISIBLE && enterOrExit) {
            // The listener is cleared before cancel so that cancelling does not fire a pending
            // exit listener's callbacks; the view is then only brought to full opacity.
            view.animate().setListener(null).cancel();
            view.setAlpha(1f);
            return;
        } else if (view.getVisibility() != View.VISIBLE && !enterOrExit) {
            view.animate().setListener(null).cancel();
            // An exiting view that is not visible, whether INVISIBLE or GONE, ends GONE and fully
            // transparent.
            view.setVisibility(View.GONE);
            view.setAlpha(0f);
            return;
        }

        view.animate().setListener(null).cancel();
        // The view must be visible in both directions, because an exit starts from the view's
        // current alpha, scale and offset, including those left by an animation just cancelled.
        view.setVisibility(View.VISIBLE);
        switch (type) {
            case ALPHA:
                animateAlpha(view, enterOrExit, duration);
                break;
            case SCALE_AND_ALPHA:
                // A scale of 0 grows the view from nothing; the light style starts at 0.95 for a
                // slight zoom.
                animateScaleAndAlpha(view, enterOrExit, duration, 0f);
                break;
            case LIGHT_SCALE_AND_ALPHA:
                animateScaleAndAlpha(view, enterOrExit, duration, .95f);
                break;
            case SLIDE_AND_ALPHA:
                // The full slide starts fully transparent and a third of the view's height up; the
                // light slide starts half opaque and a fifth of the height up.
                animateSlideAndAlpha(view, enterOrExit, duration, 1f, 3);
                break;
            case LIGHT_SLIDE_AND_ALPHA:
                animateSlideAndAlpha(view, enterOrExit, duration, .5f, 5);
                break;
        }
    }

    private static void animateAlpha(final View view, final boolean enterOrExit, final long duration) {
        if (enterOrExit) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(duration).setListener(new NoOpAnimatorListener1()).start();
        } else {
            view.animate().alpha(0f).setDuration(duration).setListener(new HideViewAnimatorListener1(view)).start();
        }
    }

    private static void animateScaleAndAlpha(final View view, final boolean enterOrExit,
                                             final long duration, final float fromScale) {
        // fromScale is 0 for SCALE_AND_ALPHA and 0.95 for LIGHT_SCALE_AND_ALPHA, so this test
        // picks the listener class that belongs to the Type.
        final boolean light = fromScale > 0f;
        if (enterOrExit) {
            view.setScaleX(fromScale);
            view.setScaleY(fromScale);
            view.setAlpha(0f);
            view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(duration)
                    .setListener(light ? new NoOpAnimatorListener3() : new NoOpAnimatorListener2()).start();
        } else {
            view.animate().alpha(0f).scaleX(fromScale).scaleY(fromScale).setDuration(duration)
                    .setListener(light ? new HideViewAnimatorListener3(view) : new HideViewAnimatorListener2(view))
                    .start();
        }
    }

    private static void animateSlideAndAlpha(final View view, final boolean enterOrExit,
                                             final long duration, final float alpha, final int part) {
        // animateView passes part as 3 or 5, so this test tells the light slide from the full one.
        final boolean light = part > 3;
        // The view slides in from, or out to, a part of its own height above its place.
        final float offset = -view.getHeight() / (float) part;
        if (enterOrExit) {
            view.setTranslationY(offset);
            // alpha is the amount of opacity the slide adds: 1 starts the view at 0, and 0.5
            // starts it at 0.5.
            view.setAlpha(1f - alpha);
            view.animate().translationY(0).alpha(1f).setDuration(duration)
                    .setListener(light ? new NoOpAnimatorListener5() : new NoOpAnimatorListener4()).start();
        } else {
            view.animate().translationY(offset).alpha(0f).setDuration(duration)
                    .setListener(light ? new HideViewAnimatorListener5(view) : new HideViewAnimatorListener4(view))
                    .start();
        }
    }
}
