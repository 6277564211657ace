package free.tube.premium.videoder.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Runs the given action, if any, when the animation ends. */
open class ExecOnEndListener(private val execOnEnd: Runnable?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        execOnEnd?.run()
    }
}
