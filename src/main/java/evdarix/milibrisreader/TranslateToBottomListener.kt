package evdarix.milibrisreader

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Ends a slide of [view] towards the bottom: a view that was visible has slid out and is hidden,
 * then [onTransitionEnd] runs.
 */
class TranslateToBottomListener(
    private val isVisible: Boolean,
    private val view: View,
    private val onTransitionEnd: (() -> Unit)?,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (isVisible) {
            view.visibility = View.GONE
        }
        onTransitionEnd?.invoke()
    }
}
