/*
 * An animator listener whose end callback does nothing; all other callbacks keep the adapter's
 * empty defaults.
 */
package free.tube.premium.videoder.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class NoOpAnimatorListener2 extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(final Animator animation) {
    }
}
