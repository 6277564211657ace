package free.tube.premium.videoder.extensions

import android.animation.Animator
import android.view.View

/** Hides the view (GONE) when the animation ends, then runs the given action, if any. */
class HideAndExecOnEndListener(private val view: View, execOnEnd: Runnable?) : ExecOnEndListener(execOnEnd) {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
        super.onAnimationEnd(animation)
    }
}
