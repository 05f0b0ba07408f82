package tv.melsadex.sdk.combinedsdk.adplacement

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import org.json.JSONObject
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementInterstitialConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement
import tv.melsadex.sdk.internal.EventListener
import tv.melsadex.sdk.internal.EventRouter
import tv.melsadex.sdk.internal.InterstitialEvent
import tv.melsadex.sdk.internal.InterstitialWidget
import tv.melsadex.sdk.internal.InterstitialWidgetConfig

/**
 * Full-screen recommendations placement: [loadAd] builds the interstitial widget, which becomes
 * ready once its page reports a fill; [show] presents it in [InterstitialFullScreenActivity].
 * Page events and the presentation steps go to the delegate as placement events.
 */
internal class MelsadexAdPlacementInterstitial(
    private val context: Context,
    val config: MelsadexAdPlacementInterstitialConfig,
    private val delegate: MelsadexAdPlacementEventsDelegate?,
) : MelsadexAdPlacement<MelsadexAdPlacementInterstitialConfig, Unit>, InterstitialWidget.InterstitialListener, EventListener {

    private var widget: InterstitialWidget? = null
    private var filled = false

    override fun loadAd() {
        widget?.destroy()
        filled = false
        widget = InterstitialWidget(
            context,
            InterstitialWidgetConfig(
                config.articleUrl, config.widgetId, config.widgetIndex, config.installationKey, config.userId,
                config.darkMode, config.extId, config.extSecondaryId, config.obPubImp ?: config.widgetId,
                config.floorPrice, config.integrationType ?: "direct"
            ),
            this,
            this
        )
    }

    fun isReady(): Boolean = filled && widget != null

    /** Releases the loaded widget. */
    fun clean() {
        widget?.destroy()
        widget = null
        filled = false
    }

    /** Presents the loaded widget; false when it could not be started. */
    fun show(activity: Activity): Boolean {
        val shown = widget ?: return false
        val id = InterstitialFullScreenActivity.nextCallbackId.incrementAndGet()
        InterstitialFullScreenActivity.placementCallbacks[id] = PresentationCallback(shown)
        return try {
            activity.startActivity(
                Intent(activity, InterstitialFullScreenActivity::class.java)
                    .putExtra("intent_interstitial_placement_id", id)
            )
            true
        } catch (e: RuntimeException) {
            InterstitialFullScreenActivity.placementCallbacks.remove(id)
            false
        }
    }

    override fun onEvent(event: InterstitialEvent, data: JSONObject?) {
        if (event == InterstitialEvent.FILL) filled = true
        EventRouter.route(event, this, delegate, data)
    }

    override fun onNavigationClick(url: String) {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.CLICKED, mapOf("url" to url))
    }

    private fun send(name: MelsadexAdPlacementEventName) {
        delegate?.onPlacementEvent(this, name, null)
    }

    /** Steps of one presentation in the full-screen activity. */
    private inner class PresentationCallback(private val shown: InterstitialWidget) : InterstitialFullScreenActivity.PlacementCallback {
        override fun onWillPresent() = send(MelsadexAdPlacementEventName.WILL_PRESENT)

        override fun onPresented() = send(MelsadexAdPlacementEventName.PRESENTED)

        override fun onActivityStarted() = Unit

        override fun onActivityReady(callback: InterstitialFullScreenActivity.ActivityCallback) = Unit

        override fun onWillDismiss() = send(MelsadexAdPlacementEventName.WILL_DISMISS)

        override fun onDismissed() {
            send(MelsadexAdPlacementEventName.DISMISSED)
            shown.destroy()
            if (widget === shown) widget = null
        }

        override fun getWebView(): View {
            (shown.parent as? ViewGroup)?.removeView(shown)
            return shown
        }
    }
}
