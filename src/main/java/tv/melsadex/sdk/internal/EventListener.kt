package tv.melsadex.sdk.internal

import org.json.JSONObject

/**
 * Receives the events of a widget page with their payload.
 */
fun interface EventListener {
    fun onEvent(event: InterstitialEvent, data: JSONObject?)
}
