package tv.melsadex.sdk.internal

import org.json.JSONObject
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement

/**
 * Turns widget page events into placement events for the publisher's delegate: a fill makes the
 * placement ready, a no-fill fails it, a height change is passed on. Settings stay internal.
 */
object EventRouter {
    @JvmStatic
    fun route(event: InterstitialEvent, placement: MelsadexAdPlacement<*, *>, delegate: MelsadexAdPlacementEventsDelegate?, data: JSONObject?) {
        if (delegate == null) return
        when (event) {
            InterstitialEvent.FILL -> delegate.onPlacementEvent(placement, MelsadexAdPlacementEventName.READY, null)
            InterstitialEvent.NO_FILL -> delegate.onPlacementEvent(
                placement,
                MelsadexAdPlacementEventName.FAILED,
                mapOf("reason" to (data?.optString("reason")?.takeIf { it.isNotEmpty() } ?: "no fill"))
            )
            InterstitialEvent.HEIGHT_CHANGED -> delegate.onPlacementEvent(
                placement,
                MelsadexAdPlacementEventName.HEIGHT_UPDATED,
                mapOf("height" to (data?.optInt("height") ?: 0))
            )
            InterstitialEvent.WIDGET_SETTINGS -> Unit
        }
    }
}
