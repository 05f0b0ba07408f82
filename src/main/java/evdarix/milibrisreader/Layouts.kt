package evdarix.milibrisreader

import android.view.View
import android.widget.RelativeLayout

/** Pins controls inside a video ad's RelativeLayout. */
object Layouts {
    /** Pins the view to the anchor; the tweak (a [LayoutTweak] or a step) is one no file gives. */
    @JvmStatic
    fun align(view: View, anchor: Anchor, tweak: Any?) {
        val params = view.layoutParams as? RelativeLayout.LayoutParams
            ?: RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        when (anchor) {
            Anchor.TOP_LEFT -> { params.addRule(RelativeLayout.ALIGN_PARENT_TOP); params.addRule(RelativeLayout.ALIGN_PARENT_LEFT) }
            Anchor.TOP -> { params.addRule(RelativeLayout.ALIGN_PARENT_TOP); params.addRule(RelativeLayout.CENTER_HORIZONTAL) }
            Anchor.TOP_RIGHT -> { params.addRule(RelativeLayout.ALIGN_PARENT_TOP); params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT) }
            Anchor.LEFT -> { params.addRule(RelativeLayout.CENTER_VERTICAL); params.addRule(RelativeLayout.ALIGN_PARENT_LEFT) }
            Anchor.CENTER -> params.addRule(RelativeLayout.CENTER_IN_PARENT)
            Anchor.RIGHT -> { params.addRule(RelativeLayout.CENTER_VERTICAL); params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT) }
            Anchor.BOTTOM_LEFT -> { params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); params.addRule(RelativeLayout.ALIGN_PARENT_LEFT) }
            Anchor.BOTTOM -> { params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); params.addRule(RelativeLayout.CENTER_HORIZONTAL) }
            Anchor.BOTTOM_RIGHT -> { params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT) }
        }
        view.layoutParams = params
    }
}
