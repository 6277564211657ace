/*
 * Hides the held view with GONE when the animation it listens to ends, so the view also stops
 * taking layout space.
 */
package free.tube.premium.videoder.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewAnimatorListener3 extends AnimatorListenerAdapter {
    private final View view;

    public HideViewAnimatorListener3(final View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // Android also calls this after a cancel, so the view is hidden either way.
        view.setVisibility(View.GONE);
    }
}
