package evdarix.milibrisreader

import android.view.animation.Animation

/**
 * Runs [onTransitionEnd] when a view animation ends; [index] tells which animation of the view
 * helpers it serves.
 */
class AnimationCompletionListener(
    private val onTransitionEnd: (() -> Unit)?,
    val index: Int,
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) = Unit

    override fun onAnimationRepeat(animation: Animation) = Unit

    override fun onAnimationEnd(animation: Animation) {
        onTransitionEnd?.invoke()
    }
}
