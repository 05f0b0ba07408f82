/*
 * Extension functions for Android views: inflating layouts, switching visibility, short animations
 * of translation, alpha, text colour, background tint and bottom margin, turning URL spans into
 * callback-driven click spans, and raising a RecyclerView's touch slop. Most animators take the
 * shared 300 ms duration and start at once. End-of-animation work is handed to listener objects
 * built from the caller's callback. translateToTop waits for layout by registering a layout
 * listener before animating.
 */
package com.evdarix.onereader.utils

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import fr.fentefen.lefigarov3.R

import evdarix.milibrisreader.AnimationCompletionListener
import evdarix.milibrisreader.BottomMarginAnimation
import evdarix.milibrisreader.DirectionalAnimatorListener
import evdarix.milibrisreader.ReaderLayoutListener
import evdarix.milibrisreader.TranslateToBottomListener
import evdarix.milibrisreader.UrlClickSpan

/**
 * Default duration in milliseconds for the animators here; animateAlpha and animateBottomMargin
 * let callers override it, and the two resource-loaded animations do not set it.
 */
private const val animationDuration = 300L

/**
 * With attachToRoot true, LayoutInflater returns this parent rather than the inflated child, so
 * the default false is what makes the result the new view.
 */
fun ViewGroup.inflate(
    @LayoutRes layout: Int,
    attachToRoot: Boolean = false,
): View =
    LayoutInflater.from(this.context)
        .inflate(layout, this, attachToRoot)

/**
 * fromYTranslation defaults to height read at call time, so before layout it is 0.
 */
fun View.translateToBottom(
    isVisible: Boolean,
    onTransitionEnd: (() -> Unit)? = null,
    fromYTranslation: Float = height.toFloat(),
    toYTranslationOnVisible: Float = 0f,
    onYTranslation: ((Float) -> Unit)? = null,
) {
    // Given one value, ObjectAnimator animates from the current translationY to it: isVisible true
    // moves to fromYTranslation (height by default), false moves to toYTranslationOnVisible (0 by
    // default).
    val objectAnimatorTranslateY =
        ObjectAnimator.ofFloat(
            this,
            "translationY",
            if (isVisible) fromYTranslation else toYTranslationOnVisible,
        ).apply {
            addListener(
                TranslateToBottomListener(
                    isVisible,
                    view = this@translateToBottom,
                    onTransitionEnd = onTransitionEnd,
                ),
            )
            // Reports each frame's translationY, e.g. 0f up to 200f for a view 200 px tall sliding
            // out.
            addUpdateListener { animator ->
                onYTranslation?.invoke(animator.animatedValue as Float)
            }
        }

    // The view is made visible before starting so the motion can be seen.
    show()
    objectAnimatorTranslateY.duration = animationDuration
    objectAnimatorTranslateY.start()
}

/**
 * Alpha runs 1 to 0 while translationX runs 0 to width, e.g. 0 to 400 px for a 400 px wide view,
 * so it fades while leaving to the right.
 */
fun View.translateFromCurrentPositionToRightWithAlpha(
    onTransitionEnd: (() -> Unit)? = null,
) {
    val viewAlphaPropertyValuesHolder = PropertyValuesHolder
        .ofFloat(View.ALPHA, 1f, 0f)
    val viewTranslationXPropertyValuesHolder = PropertyValuesHolder
        .ofFloat(
            View.TRANSLATION_X,
            0f,
            1f * width,
        )
    val objectAnimatorTranslateX = ObjectAnimator.ofPropertyValuesHolder(
        this,
        viewAlphaPropertyValuesHolder,
        viewTranslationXPropertyValuesHolder,
    ).apply {
        // Passes 1 where the leftward variant passes 0.
        addListener(
            DirectionalAnimatorListener(
                onTransitionEnd,
                1,
            ),
        )
    }

    objectAnimatorTranslateX.duration = animationDuration
    // DecelerateInterpolator moves fastest at the start and slows toward the end.
    objectAnimatorTranslateX.interpolator = DecelerateInterpolator()
    objectAnimatorTranslateX.start()
}

/**
 * Mirror of the rightward exit: translationX ends at minus the width.
 */
fun View.translateFromCurrentPositionToLeftWithAlpha(
    onTransitionEnd: (() -> Unit)? = null,
) {
    val viewAlphaPropertyValuesHolder = PropertyValuesHolder
        .ofFloat(View.ALPHA, 1f, 0f)
    val viewTranslationXPropertyValuesHolder = PropertyValuesHolder
        .ofFloat(
            View.TRANSLATION_X,
            0f,
            -1f * width,
        )
    val objectAnimatorTranslateX = ObjectAnimator.ofPropertyValuesHolder(
        this,
        viewAlphaPropertyValuesHolder,
        viewTranslationXPropertyValuesHolder,
    ).apply {
        addListener(
            DirectionalAnimatorListener(
                onTransitionEnd,
                0,
            ),
        )
    }

    objectAnimatorTranslateX.duration = animationDuration
    objectAnimatorTranslateX.interpolator = DecelerateInterpolator()
    objectAnimatorTranslateX.start()
}

/**
 * Enter counterpart with no listener, so the caller gets no end callback; it starts one width to
 * the left at alpha 0.
 */
fun View.translateFromLeftToCurrentPositionWithAlpha() {
    val viewAlphaPropertyValuesHolder = PropertyValuesHolder
        .ofFloat(View.ALPHA, 0f, 1f)
    val viewTranslationXPropertyValuesHolder = PropertyValuesHolder
        .ofFloat(
            View.TRANSLATION_X,
            -1f * width,
            0f,
        )
    val objectAnimatorTranslateX = ObjectAnimator.ofPropertyValuesHolder(
        this,
        viewAlphaPropertyValuesHolder,
        viewTranslationXPropertyValuesHolder,
    )

    objectAnimatorTranslateX.duration = animationDuration
    objectAnimatorTranslateX.interpolator = DecelerateInterpolator()
    objectAnimatorTranslateX.start()
}

fun View.translateFromRightToCurrentPositionWithAlpha() {
    val viewAlphaPropertyValuesHolder = PropertyValuesHolder
        .ofFloat(View.ALPHA, 0f, 1f)
    val viewTranslationXPropertyValuesHolder = PropertyValuesHolder
        .ofFloat(
            View.TRANSLATION_X,
            1f * width,
            0f,
        )
    val objectAnimatorTranslateX = ObjectAnimator.ofPropertyValuesHolder(
        this,
        viewAlphaPropertyValuesHolder,
        viewTranslationXPropertyValuesHolder,
    )

    objectAnimatorTranslateX.duration = animationDuration
    objectAnimatorTranslateX.interpolator = DecelerateInterpolator()
    objectAnimatorTranslateX.start()
}

fun TextView.handleUrlClicks(
    onUrlClick: ((String) -> Unit)? = null,
) {
    // getSpans returns an array, so removing spans inside the loop does not disturb iteration.
    val text = SpannableStringBuilder.valueOf(text)
    val spans = text
        .getSpans(0, text.length, URLSpan::class.java)
    for (span in spans) {
        val start = text.getSpanStart(span)
        val end = text.getSpanEnd(span)
        // Each URLSpan is replaced over the same range; SPAN_INCLUSIVE_EXCLUSIVE makes text
        // inserted at the start join the span but not text inserted at the end.
        text.setSpan(
            UrlClickSpan(
                onUrlClick,
                span,
            ),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        text.removeSpan(span)
    }
    setText(text)
    // LinkMovementMethod routes taps on the text to its clickable spans; it is set even when no
    // spans were found.
    movementMethod = LinkMovementMethod.getInstance()
}

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun ProgressBar.setProgressWithAnimation(progress: Int) {
    // The boolean overload of setProgress animates toward the new value.
    this.setProgress(progress, true)
}

fun View.translateToTop(
    isVisible: Boolean,
    fromYTranslation: Float? = null,
) {
    // Before layout the height is not settled, so the work is deferred to a layout listener and
    // nothing animates now.
    if (!isLaidOut || isLayoutRequested) {
        addOnLayoutChangeListener(
            ReaderLayoutListener(this, isVisible, fromYTranslation),
        )
        return
    }

    // When visible the target is minus the offset, e.g. a 120 px tall view with no
    // fromYTranslation goes to -120, above its place; otherwise it returns to 0.
    val objectAnimatorTranslateY =
        ObjectAnimator.ofFloat(
            this,
            "translationY",
            if (isVisible) {
                -1 * (fromYTranslation ?: height.toFloat())
            } else {
                0f
            },
        )

    objectAnimatorTranslateY.duration = animationDuration
    objectAnimatorTranslateY.start()

    // show runs after start, so the view becomes visible as it slides back to 0.
    if (!isVisible) {
        show()
    }
}

fun View.translateFromRightToLeft() {
    val enterAnimation = AnimationUtils
        .loadAnimation(
            context,
            R.anim.or_right_to_left_enter_animation,
        )
    // Assigning the animation property and then calling start on it differs from startAnimation,
    // which the exit variant uses.
    animation = enterAnimation
    enterAnimation.start()
}

fun View.translateFromLeftToRight(
    onTransitionEnd: (() -> Unit)? = null,
) {
    val exitLeftToRightAnimation =
        AnimationUtils
            .loadAnimation(
                context,
                R.anim.or_left_to_right_exit_animation,
            )
            .apply {
                // fillAfter false drops the end transform once the animation finishes.
                fillAfter = false
                setAnimationListener(AnimationCompletionListener(onTransitionEnd, 1))
            }
    startAnimation(exitLeftToRightAnimation)
}

// Multiplies RecyclerView's private touch slop by 8 so a drag has to travel further before scrolling starts.
private fun RecyclerView.reduceDragSensitivity() {
    val recyclerViewClass = RecyclerView::class.java
    val touchSlopField = recyclerViewClass.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    val touchSlop = touchSlopField.get(this) as Int
    // For example, a slop of 8 px becomes 64 px.
    touchSlopField.set(this, touchSlop * 8)
}

// The view tag marks that the touch slop was already increased, so it is not multiplied again.
fun RecyclerView.reduceDragSensitivityOnce() {
    // Any non-null value under this key counts as already done.
    if (getTag(R.id.tagRecyclerViewSensitivity) == null) {
        reduceDragSensitivity()
        setTag(R.id.tagRecyclerViewSensitivity, true)
    }
}

/**
 * Both sides are 0 until the view has been laid out.
 */
fun View.getSize() = Size(width, height)

fun View.updateVisibility(isVisible: Boolean) {
    if (isVisible) {
        show()
    } else {
        // False uses GONE, which removes the view from layout, not INVISIBLE.
        hide()
    }
}

fun View.animateEnterAlpha() {
    // An explicit start of 0 makes the view jump to transparent first, whatever its current alpha.
    val objectAnimatorAlpha =
        ObjectAnimator.ofFloat(
            this,
            "alpha",
            0f,
            1f,
        )

    objectAnimatorAlpha.duration = animationDuration
    objectAnimatorAlpha.start()
}

fun View.animateExitAlpha() {
    val objectAnimatorAlpha =
        ObjectAnimator.ofFloat(
            this,
            "alpha",
            1f,
            0f,
        )

    objectAnimatorAlpha.duration = animationDuration
    objectAnimatorAlpha.start()
}

fun View.animateAlpha(
    alpha: Float,
    duration: Long = animationDuration,
) {
    // ViewPropertyAnimator starts from the current alpha, so no jump happens.
    animate().alpha(alpha)
        .setDuration(duration)
        .start()
}

fun TextView.animateTextColorChange(
    @ColorRes colorFromResId: Int,
    @ColorRes colorToResId: Int,
    isDarkMode: Boolean,
) {
    // Dark mode swaps the two ends: with from white and to black, isDarkMode true animates black
    // to white.
    val (colorFrom, colorTo) =
        if (isDarkMode) {
            Pair(context.getColor(colorToResId), context.getColor(colorFromResId))
        } else {
            Pair(context.getColor(colorFromResId), context.getColor(colorToResId))
        }
    // ArgbEvaluator interpolates each of the alpha, red, green and blue channels; the result is a
    // packed Int, hence the cast.
    ValueAnimator.ofObject(
        ArgbEvaluator(),
        colorFrom,
        colorTo,
    ).apply {
        duration = animationDuration
        addUpdateListener { animator ->
            this@animateTextColorChange.setTextColor(animator.animatedValue as Int)
        }
        start()
    }
}

/**
 * Applies the colour an ArgbEvaluator animation has reached.
 */
fun TextView.updateTextColor(animator: ValueAnimator) {
    setTextColor(animator.animatedValue as Int)
}

fun View.animateBackgroundTintChange(
    @ColorRes colorFromResId: Int,
    @ColorRes colorToResId: Int,
    isDarkMode: Boolean,
) {
    val (colorFrom, colorTo) =
        if (isDarkMode) {
            Pair(context.getColor(colorToResId), context.getColor(colorFromResId))
        } else {
            Pair(context.getColor(colorFromResId), context.getColor(colorToResId))
        }
    ValueAnimator.ofObject(
        ArgbEvaluator(),
        colorFrom,
        colorTo,
    ).apply {
        duration = animationDuration
        addUpdateListener { animator ->
            this@animateBackgroundTintChange.backgroundTintList =
                ColorStateList.valueOf(animator.animatedValue as Int)
        }
        start()
    }
}

fun View.animateBottomMargin(
    targetBottomMargin: Int,
    duration: Long = animationDuration,
) {
    // The margin change is a view Animation started on this view, with the duration defaulting to
    // 300 ms.
    val animation = BottomMarginAnimation(this, targetBottomMargin)
    animation.duration = duration
    startAnimation(animation)
}
