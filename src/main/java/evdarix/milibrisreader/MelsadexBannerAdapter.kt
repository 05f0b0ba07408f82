/*
 * Connects Melsadex ad placement events to the app's ad load state. The first fill LOADED event
 * completes loading and stores the listener that onSuccess returns. DISMISSED and VIEWED are
 * forwarded to that listener, and FAILED reports an error and clears loadedAd. getView returns the
 * loaded banner; otherwise it reports a failure and falls back to an empty container.
 */
package evdarix.milibrisreader

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement
import tv.melsadex.sdk.utils.logger.MelsadexLog

class MelsadexBannerAdapter(
    val listener: AdLoadState
) : AdAdapter, MelsadexAdPlacementEventsDelegate {
    @JvmField var loadedAd: FrameLayout? = null
    @JvmField var context: Context? = null

    override fun getView(): View {
        loadedAd?.let { return it }
        MelsadexLog.e("MelsadexAdapter", "getView() called before banner loaded")
        val errorParameters = AdError2(
            0,
            "anchored banner view is null",
            "MelsadexAdapter",
            null
        )
        // The failure with code 0 is reported before a view is returned. The caller still gets an
        // empty View when context is set, and with no context getView throws.
        listener.onFailure(errorParameters)
        // Return the container (empty, not yet populated).
        return context?.let { FrameLayout(it) }
            ?: error("getView() called before load()")
    }

    override fun onPlacementEvent(
        placement: MelsadexAdPlacement<*, *>,
        name: MelsadexAdPlacementEventName,
        data: Map<String, *>?
    ) {
        MelsadexLog.d("MelsadexAdapter", "onPlacementEvent: $name, data: $data")

        when (name) {
            MelsadexAdPlacementEventName.LOADED -> {
                // Only an explicit Boolean true counts as a fill. A missing or non-Boolean value
                // leaves the event ignored.
                val isFill = data?.get("isFillEvent") == true
                // completed stops a second fill event from calling onSuccess again.
                if (isFill && !listener.completed) {
                    listener.completed = true
                    // The value onSuccess returns becomes listener.listener. The DISMISSED and
                    // VIEWED branches cast it to AdEventListener2, and their safe calls skip it
                    // while it is null.
                    listener.listener = (listener.loadCallback as AdLoadListener<Any?, Any?>).onSuccess(this)
                }
            }

            MelsadexAdPlacementEventName.DISMISSED -> {
                (listener.listener as AdEventListener2?)?.onAdClosed()
            }

            MelsadexAdPlacementEventName.VIEWED -> {
                (listener.listener as AdEventListener2?)?.reportAdImpression()
            }

            MelsadexAdPlacementEventName.FAILED -> {
                // A missing or non-String reason becomes "Unknown error", and ErrorCodeMapper
                // derives the error code from this text.
                val reason = data?.get("reason") as? String ?: "Unknown error"
                val appError = AdError2(
                    ErrorCodeMapper.fromMessage(reason),
                    reason,
                    "MelsadexAdapter",
                    null
                )
                listener.onFailure(appError)
                // Clearing loadedAd sends any later getView call down the failure path.
                loadedAd = null
            }

            MelsadexAdPlacementEventName.HEIGHT_UPDATED -> {
                val height = data?.get("height")
                // The height is only logged. A value that is not an Int prints as null.
                MelsadexLog.d("MelsadexAdapter", "HEIGHT_UPDATED — MelsadexAdPlacementBanner reported height: ${height as? Int}")
            }

            else -> {
                MelsadexLog.d("MelsadexAdapter", "Unhandled event: $name")
            }
        }
    }
}
