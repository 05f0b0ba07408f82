package evdarix.milibrisreader

import android.view.View
import android.widget.RelativeLayout
import com.callara.displaysdk.adlifecycle.SASAdViewController

/** What a native ad's lifecycle controller asks of its native ad view: report clicks, unload or close it. */
class NativeAdViewController(private val adView: NativeAdView2) : SASAdViewController {

    override fun onAdClicked() {
        adView.handler.post { adView.nativeAdListener?.onNativeAdClicked() }
    }

    override fun unloadAd(placeholderView: View?) {
        if (adView.nativeAdAdapter != null) {
            adView.release()
            placeholderView?.let {
                val container = adView.adContainer
                container.addView(it, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, container.measuredHeight))
            }
            adView.handler.post { adView.nativeAdListener?.onNativeAdRequestClose() }
        }
    }

    // A native ad has no expanded state.
    override fun expandAdView(animate: Boolean) {
    }

    override fun closeAdView(animate: Boolean) {
        adView.handler.post { adView.nativeAdListener?.onNativeAdRequestClose() }
    }
}
