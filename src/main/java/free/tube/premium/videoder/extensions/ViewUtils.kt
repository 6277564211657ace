/*
 * Extension functions that show or hide a View through ViewPropertyAnimator in one of several
 * AnimationType styles, plus a slide-up entrance and an absolute rotation. Each animation first
 * clears the listener of the running animation and then cancels it, so an old end callback cannot
 * act on the new state. The full animate handles no-op cases at once. Otherwise it makes the view
 * VISIBLE, sets the start values of the chosen style and animates to the end values. Entering
 * animations end with ExecOnEndListener and exits with HideAndExecOnEndListener, and both get the
 * optional callback.
 */
@file:JvmName("ViewUtils")

package free.tube.premium.videoder.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * A call with exactly two arguments resolves to this overload and uses SCALE_AND_ALPHA, while the
 * full overload defaults to ALPHA when its other arguments are named.
 */
fun View.animate(enterOrExit: Boolean, duration: Long) =
    animate(enterOrExit, duration, AnimationType.SCALE_AND_ALPHA, 0, null)

fun View.animate(
    enterOrExit: Boolean,
    duration: Long,
    animationType: AnimationType = AnimationType.ALPHA,
    delay: Long = 0,
    execOnEnd: Runnable? = null
) {
    // Entering a view that is already VISIBLE skips animating: any running animation, even a
    // half-done fade-out, is cancelled, alpha snaps to 1 and the callback runs at once.
    if (this.visibility == View.VISIBLE && enterOrExit) {
        this.animate().setListener(null).cancel()
        this.visibility = View.VISIBLE
        this.alpha = 1f
        execOnEnd?.run()
        return
    } else if ((this.visibility == View.GONE || this.visibility == View.INVISIBLE) && !enterOrExit) {
        this.animate().setListener(null).cancel()
        this.visibility = View.GONE
        this.alpha = 0f
        execOnEnd?.run()
        return
    }
    // Only entering a GONE or INVISIBLE view or exiting a VISIBLE one gets here; the view must be
    // VISIBLE for either animation to show.
    this.animate().setListener(null).cancel()
    this.visibility = View.VISIBLE
    when (animationType) {
        // Alpha is not reset first, so a fade-in starts from the current alpha; a view hidden
        // while its alpha was still 1 appears with no visible fade.
        AnimationType.ALPHA -> if (enterOrExit) {
            this.animate().setInterpolator(FastOutSlowInInterpolator()).alpha(1f).setDuration(
                duration
            ).setStartDelay(delay).setListener(ExecOnEndListener(execOnEnd)).start()
        } else {
            this.animate().setInterpolator(FastOutSlowInInterpolator()).alpha(0f).setDuration(
                duration
            ).setStartDelay(delay).setListener(HideAndExecOnEndListener(this, execOnEnd)).start()
        }
        AnimationType.LIGHT_SCALE_AND_ALPHA -> if (enterOrExit) {
            alpha = 0.5f
            scaleX = 0.95f
            scaleY = 0.95f
            this.animate().setInterpolator(FastOutSlowInInterpolator()).alpha(1f).scaleX(1f).scaleY(
                1f
            ).setDuration(duration).setStartDelay(delay).setListener(ExecOnEndListener(execOnEnd)).start()
        } else {
            alpha = 1f
            scaleX = 1f
            scaleY = 1f
            this.animate().setInterpolator(FastOutSlowInInterpolator()).alpha(0f).scaleX(
                0.95f
            ).scaleY(0.95f).setDuration(duration).setStartDelay(delay).setListener(
                HideAndExecOnEndListener(this, execOnEnd)
            ).start()
        }
        // Scale starts at 0.8, but alpha keeps its current value, as in ALPHA.
        AnimationType.SCALE_AND_ALPHA -> if (enterOrExit) {
            scaleX = 0.8f
            scaleY = 0.8f
            this.animate().setInterpolator(FastOutSlowInInterpolator()).alpha(1f).scaleX(1f).scaleY(
                1f
            ).setDuration(duration).setStartDelay(delay).setListener(ExecOnEndListener(execOnEnd)).start()
        } else {
            scaleX = 1f
            scaleY = 1f
            this.animate().setInterpolator(FastOutSlowInInterpolator()).alpha(0f).scaleX(
                0.8f
            ).scaleY(0.8f).setDuration(duration).setStartDelay(delay).setListener(
                HideAndExecOnEndListener(this, execOnEnd)
            ).start()
        }
        AnimationType.SLIDE_AND_ALPHA -> if (enterOrExit) {
            // The view starts one full height above its place: a height of 200 gives translationY
            // -200, sliding to 0. Before layout the height is 0 and only the fade remains.
            translationY = -this.height.toFloat()
            alpha = 0f
            this.animate().setInterpolator(FastOutSlowInInterpolator()).alpha(1f).translationY(
                0f
            ).setDuration(duration).setStartDelay(delay).setListener(ExecOnEndListener(execOnEnd)).start()
        } else {
            // The exit slides up by a full height from the current translation and alpha, which
            // are not reset first.
            this.animate().setInterpolator(FastOutSlowInInterpolator()).alpha(0f).translationY(
                -this.height.toFloat()
            ).setDuration(duration).setStartDelay(delay).setListener(
                HideAndExecOnEndListener(this, execOnEnd)
            ).start()
        }
        AnimationType.LIGHT_SLIDE_AND_ALPHA -> if (enterOrExit) {
            translationY = -this.height / 2f
            alpha = 0f
            this.animate().setInterpolator(FastOutSlowInInterpolator()).alpha(1f).translationY(
                0f
            ).setDuration(duration).setStartDelay(delay).setListener(ExecOnEndListener(execOnEnd)).start()
        } else {
            this.animate().setInterpolator(FastOutSlowInInterpolator()).alpha(0f).translationY(
                -this.height / 2f
            ).setDuration(duration).setStartDelay(delay).setListener(
                HideAndExecOnEndListener(this, execOnEnd)
            ).start()
        }
    }
}

fun View.animateAlpha(entering: Boolean, duration: Long) = this.animate(entering, duration, AnimationType.ALPHA)

fun View.slideUp() {
    // The start offset is 6% of the screen height, truncated to whole pixels: a 2000 px screen
    // puts the view 120 px below its final position.
    val translationY = (resources.displayMetrics.heightPixels * 0.06f).toInt()

    this.animate().setListener(null).cancel()
    this.alpha = 0f
    this.translationY = translationY.toFloat()
    this.visibility = View.VISIBLE
    this.animate().alpha(1f).translationY(0f).setStartDelay(150).setDuration(120).setInterpolator(
        FastOutSlowInInterpolator()
    ).setListener(ExecOnEndListener(null)).start()
}

/**
 * The rotation is absolute because the target is degree itself. Repeating a value does nothing
 * visible, and each animation starts from the current angle, which may be mid-turn.
 */
fun View.animateRotation(degree: Int) {
    this.animate().setListener(null).cancel()

    this.animate().rotation(degree.toFloat())
        .setDuration(300)
        .setInterpolator(FastOutSlowInInterpolator())
        .setListener(object : AnimatorListenerAdapter() {
            // Snapping to the target on cancel and on end keeps the final angle exact. The cancel
            // at the start of a new call does not reach this listener, because that call removes
            // the listener first.
            override fun onAnimationCancel(animation: Animator) {
                this@animateRotation.rotation = degree.toFloat()
            }

            override fun onAnimationEnd(animation: Animator) {
                this@animateRotation.rotation = degree.toFloat()
            }
        }).start()
}
