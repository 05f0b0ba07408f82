package evdarix.milibrisreader

import android.view.View

/**
 * Told when something drawn over a zoomable page has changed (a tile or a box image loaded, a
 * zoom event came in): the page view is redrawn. Variant 0 serves the tile renderer, variant 1
 * the box renderer.
 */
class ZoomCallback(val target: Any?, val variant: Int) : (Any?) -> Unit, AnimationCallback {
    override fun invoke(value: Any?) {
        (target as? View)?.postInvalidate()
    }

    override fun onAnimationUpdate() = invoke(null)
}
