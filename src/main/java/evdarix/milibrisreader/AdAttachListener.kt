package evdarix.milibrisreader

import android.view.View
import android.view.ViewTreeObserver

/**
 * Starts the viewability tracking of a native ad view's ad while its tracked view is attached, and
 * again on each scroll of the window, so visibility is re-evaluated as the ad moves.
 */
class AdAttachListener(private val adView: NativeAdView2, private val variant: Int) : View.OnAttachStateChangeListener {

    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        adView.trackedAd?.startViewabilityTracking()
    }

    override fun onViewAttachedToWindow(view: View) {
        adView.trackedAd?.startViewabilityTracking()
        adView.rootView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    override fun onViewDetachedFromWindow(view: View) {
        adView.trackedAd?.stopViewabilityTracking(true)
        adView.rootView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }
}
