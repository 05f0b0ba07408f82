package evdarix.milibrisreader

import android.view.View
import android.view.ViewGroup
import fr.fentefen.lefigarov3.R

/**
 * A util class to help with spacing views.
 */
abstract class ViewSpacingHelper {

    abstract fun reportError(message: String, error: Throwable?)

    abstract fun start()

    abstract fun stop()

    abstract fun applyUpdate(update: StateUpdate)

    abstract fun applyUpdateTo(target: UpdateTarget, options: UpdateOptions)

    companion object {

        /**
         * Adds an inset listener to the provided view
         * @param inset A function executed with the inset parameter
         */
        @JvmStatic
        fun setInsetsListener(view: View, inset: SingleArgFunction) {
            val listener = InsetsListenerWrapper(inset, 15)
            val viewMap = ViewRegistry.viewMap
            InsetsCompat.setWindowInsetsListener(view, listener)
        }

        /**
         * Adds additional margins to the current view.
         *
         * @param view    The targeted view
         * @param left    The margin on the left side
         * @param right   The margin on the right side
         * @param top     The margin on the top side
         * @param bottom  The margin on the bottom side
         */
        @JvmStatic
        @JvmOverloads
        fun addMargins(
            view: View,
            left: Int = 0,
            right: Int = 0,
            top: Int = 0,
            bottom: Int = 0
        ) {
            // Ensures original margins are kept
            if (view.getTag(R.id.tagMarginLeft) == null) {
                // The first call records the original margin in a tag, and later calls add offsets
                // to that value. This keeps repeated calls from stacking.
                view.setTag(R.id.tagMarginLeft, (view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
            }
            if (view.getTag(R.id.tagMarginRight) == null) {
                view.setTag(R.id.tagMarginRight, (view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
            }
            if (view.getTag(R.id.tagMarginTop) == null) {
                view.setTag(R.id.tagMarginTop, (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
            }
            if (view.getTag(R.id.tagMarginBottom) == null) {
                view.setTag(R.id.tagMarginBottom, (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            }

            // Applies margins
            (view.layoutParams as ViewGroup.MarginLayoutParams).let {
                // Example: with an original left margin of 8, calling with left = 16 twice gives
                // 24, not 40. Calling with left = 0 restores 8.
                it.leftMargin = (view.getTag(R.id.tagMarginLeft) as Int) + left
                it.rightMargin = (view.getTag(R.id.tagMarginRight) as Int) + right
                it.topMargin = (view.getTag(R.id.tagMarginTop) as Int) + top
                it.bottomMargin = (view.getTag(R.id.tagMarginBottom) as Int) + bottom
                // Setting layoutParams again makes the view request a new layout, so the changed
                // margins take effect.
                view.layoutParams = it
            }
        }

        /**
         * Adds additional padding to the current view.
         *
         * @param view    The targeted view
         * @param left    The padding on the left side
         * @param right   The padding on the right side
         * @param top     The padding on the top side
         * @param bottom  The padding on the bottom side
         */
        @JvmStatic
        @JvmOverloads
        fun addPadding(
            view: View,
            left: Int = 0,
            right: Int = 0,
            top: Int = 0,
            bottom: Int = 0
        ) {
            // Ensures original paddings are kept
            if (view.getTag(R.id.tagPaddingLeft) == null) {
                // The original paddings are saved once, so calling with all offsets at 0 restores
                // them.
                view.setTag(R.id.tagPaddingLeft, view.paddingLeft)
            }
            if (view.getTag(R.id.tagPaddingRight) == null) {
                view.setTag(R.id.tagPaddingRight, view.paddingRight)
            }
            if (view.getTag(R.id.tagPaddingTop) == null) {
                view.setTag(R.id.tagPaddingTop, view.paddingTop)
            }
            if (view.getTag(R.id.tagPaddingBottom) == null) {
                view.setTag(R.id.tagPaddingBottom, view.paddingBottom)
            }

            // Applies paddings
            view.setPadding(
                (view.getTag(R.id.tagPaddingLeft) as Int) + left,
                (view.getTag(R.id.tagPaddingTop) as Int) + top,
                (view.getTag(R.id.tagPaddingRight) as Int) + right,
                (view.getTag(R.id.tagPaddingBottom) as Int) + bottom
            )
        }
    }
}
