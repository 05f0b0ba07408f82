package evdarix.milibrisreader

import android.view.ViewGroup
import tv.melsadex.sdk.internal.BannerWidget

/**
 * Sets a banner widget's web view to the height (in dp) its page reported, on the main thread.
 * [variant] tells which message asked for it.
 */
internal class HeightUpdateTask(private val widget: BannerWidget, private val height: Float, private val variant: Int) : Runnable {
    override fun run() {
        if (widget.destroyed) return
        val params: ViewGroup.LayoutParams = widget.webView.layoutParams
        params.height = (height * widget.resources.displayMetrics.density).toInt()
        widget.webView.layoutParams = params
    }
}
