package tv.melsadex.sdk.internal

import org.json.JSONObject

/**
 * Hands an event posted by a widget page, looked up by its name, to the widget's event listener
 * on the main thread. Unknown names are dropped.
 */
class JsEventRunnable(
    private val listener: EventListener,
    private val name: String,
    private val data: JSONObject?,
) : Runnable {
    override fun run() {
        InterstitialEvent.byName[name]?.let { listener.onEvent(it, data) }
    }
}
