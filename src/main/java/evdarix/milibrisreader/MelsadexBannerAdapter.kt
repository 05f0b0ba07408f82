package evdarix.milibrisreader

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement
import tv.melsadex.sdk.utils.logger.MelsadexLog

class MelsadexBannerAdapter(
    val listener: AdState
) : AdAdapter, MelsadexAdPlacementEventsDelegate {
    var bannerView: FrameLayout? = null
    var context: Context? = null

    /**
     * Returns the loaded banner. Otherwise it reports an error and returns an empty FrameLayout,
     * and throws if context was never set.
     */
    override fun getView(): View {
        bannerView?.let { return it }
        MelsadexLog.e("MelsadexAdapter", "getView() called before banner loaded")
        val errorParameters = AdError(
            0,
            "anchored banner view is null",
            "MelsadexAdapter",
            null
        )
        listener.reportError(errorParameters)
        // Return the container (empty, not yet populated).
        return context?.let { FrameLayout(it) }
            ?: error("getView() called before load()")
    }

    override fun onPlacementEvent(
        placement: MelsadexAdPlacement,
        name: MelsadexAdPlacementEventName,
        data: Map<String, Any>?
    ) {
        MelsadexLog.d("MelsadexAdapter", "onPlacementEvent: $name, data: $data")

        when (name) {
            MelsadexAdPlacementEventName.CONTENT_LOADED -> {
                // Only fill events count. The loaded guard makes onSuccess run at most once, and
                // its return value becomes the callback for later events.
                val isFill = data?.get("isFillEvent") == true
                if (isFill && !listener.loaded) {
                    listener.loaded = true
                    listener.callback = (listener.factory as AdLoadListener).onSuccess(this)
                }
            }

            MelsadexAdPlacementEventName.CLOSED -> {
                // Before a successful load, callback is null, so close and impression events are
                // dropped.
                listener.callback?.onAdClosed()
            }

            MelsadexAdPlacementEventName.CONTENT_IMPRESSION -> {
                listener.callback?.reportAdImpression()
            }

            MelsadexAdPlacementEventName.ERROR -> {
                val reason = data?.get("reason") as? String ?: "Unknown error"
                val appError = AdError(
                    ErrorCodeMapper.fromMessage(reason),
                    reason,
                    "MelsadexAdapter",
                    null
                )
                listener.reportError(appError)
                // Clearing the view makes later getView() calls report an error.
                bannerView = null
            }

            MelsadexAdPlacementEventName.HEIGHT_UPDATED -> {
                val height = data?.get("height")
                // Height is only logged, not applied to the view.
                MelsadexLog.d("MelsadexAdapter", "HEIGHT_UPDATED — MelsadexAdPlacementBanner reported height: ${height as? Int}")
            }

            else -> {
                MelsadexLog.d("MelsadexAdapter", "Unhandled event: $name")
            }
        }
    }
}
