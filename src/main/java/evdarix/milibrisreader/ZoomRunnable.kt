package evdarix.milibrisreader

import com.evdarix.onereader.feature.zoom.PdfZoomView

/**
 * Deferred work on a page zoom view: kind 1 retries loading the pages after a failure, unless
 * the view has been released meanwhile.
 */
internal class ZoomRunnable(private val view: PdfZoomView, private val kind: Int) : Runnable {
    override fun run() {
        if (!view.destroyed) {
            view.configureAndLoad()
        }
    }
}
