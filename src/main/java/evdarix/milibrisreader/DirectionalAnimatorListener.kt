package evdarix.milibrisreader

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Runs [onTransitionEnd] once a sideways slide ends; [direction] is 0 for a slide to the left and
 * 1 for a slide to the right.
 */
class DirectionalAnimatorListener(
    private val onTransitionEnd: (() -> Unit)?,
    val direction: Int,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        onTransitionEnd?.invoke()
    }
}
