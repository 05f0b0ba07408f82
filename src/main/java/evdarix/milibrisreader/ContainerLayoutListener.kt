package evdarix.milibrisreader

import android.view.View
import android.view.ViewTreeObserver

/** Keeps a mapped native ad's ad choices icon above the other views of its container at each layout. */
class ContainerLayoutListener(
    private val containerView: View,
    private val mapper: MelsadexNativeAdMapper
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val adChoicesView = mapper.adChoicesView ?: return
        if (adChoicesView.parent != null && containerView.isAttachedToWindow) {
            adChoicesView.bringToFront()
        }
    }
}
