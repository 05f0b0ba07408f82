/*
 * Bridges native ad state and the creative's MRAID JavaScript in both directions. Each setter and
 * notify method formats one call on window.mraidbridge and hands it to evaluateJavascriptAsync,
 * which evaluates it fire-and-forget through the web view handler. A shared mutex serializes these
 * evaluations. In the other direction, processMraidCommand turns mraid URLs raised by the page
 * into lifecycle actions. Those actions happen only after onAdLifecycleConfigured has stored a
 * controller.
 */
package com.callara.displaysdk.adrenderer.util

import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.adrenderer.SASAdRenderer
import com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager.SCSViewabilityStatus
import com.callara.displaysdk.util.SASConstants

import java.net.URI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import kotlin.math.roundToInt

internal class SASMraidControllerImpl(
    private val webViewHandler: SASWebViewHandler,
    private val adRenderer: SASAdRenderer
) : SASMraidController {

    /**
     * Stays null until onAdLifecycleConfigured runs; mraid commands that arrive before then are
     * still reported as handled but trigger nothing.
     */
    private var adLifecycleController: SASAdLifecycleController? = null

    /**
     * Shared by every script coroutine so that at most one evaluation is in flight at a time.
     */
    private val scriptMutex = Mutex()

    private fun evaluateJavascriptAsync(script: String) {
        // Each call starts a new coroutine and ignores the result; the lock is requested in call
        // order and is first come, first served, so scripts run in the order they were sent.
        CoroutineScope(Dispatchers.Default).launch(start = CoroutineStart.UNDISPATCHED) {
            // The lock is held until the suspending evaluation returns, so the next script waits
            // for the previous one's result.
            scriptMutex.withLock {
                withContext(Dispatchers.Default) { webViewHandler.evaluateJavascript(script) }
            }
        }
    }

    override fun notifyCloseEvent() {
        evaluateJavascriptAsync("window.mraidbridge.notifyCloseEvent();")
    }

    override fun notifyMraidReady() {
        evaluateJavascriptAsync("window.mraidbridge.notifyReadyEvent();")
    }

    override fun onAdLifecycleConfigured(adLifecycleController: SASAdLifecycleController) {
        this.adLifecycleController = adLifecycleController
    }

    override fun processMraidCommand(url: String): Boolean {
        // The URI constructor throws URISyntaxException for a malformed string; it is not caught
        // here.
        val uri = URI(url)

        if (uri.scheme == "mraid") {
            when (uri.host) {
                "close" -> adLifecycleController?.closeAdView()
                "unload" -> adLifecycleController?.unloadAd(null)
                "expand" -> adLifecycleController?.expandAdView()
            }

            return true
        }

        return false
    }

    override fun setCurrentAppOrientation(
        orientation: SASConstants.Mraid.Orientation,
        isLocked: Boolean
    ) {
        // The orientation value goes in as a quoted JS string and the lock flag as a bare boolean
        // literal.
        evaluateJavascriptAsync("window.mraidbridge.setCurrentAppOrientation('${orientation.value}', $isLocked);")
    }

    override fun setCurrentPosition(x: Int, y: Int, width: Int, height: Int) {
        evaluateJavascriptAsync("window.mraidbridge.setCurrentPosition($x,$y,$width,$height);")
    }

    override fun setDefaultPosition(x: Int, y: Int, width: Int, height: Int) {
        evaluateJavascriptAsync("window.mraidbridge.setDefaultPosition($x,$y,$width,$height);")
    }

    override fun setMaxSize(width: Int, height: Int) {
        evaluateJavascriptAsync("window.mraidbridge.setMaxSize($width,$height);")
    }

    override fun setMraidEnv(
        sdkVersion: String,
        appId: String,
        ifa: String,
        limitAdTracking: Boolean,
        coppa: Boolean
    ) {
        // String values are placed inside single quotes as given, and the two flags are placed as
        // bare boolean literals.
        evaluateJavascriptAsync("window.mraidbridge.setEnv('${sdkVersion}','${appId}','${ifa}',${limitAdTracking},${coppa});")
    }

    override fun setPlacementType(placementType: SASConstants.Mraid.PlacementType) {
        evaluateJavascriptAsync("window.mraidbridge.setPlacementType('${placementType.type}');")
    }

    override fun setScreenSize(width: Int, height: Int) {
        evaluateJavascriptAsync("window.mraidbridge.setScreenSize($width,$height);")
    }

    override fun viewabilityUpdated(viewabilityStatus: SCSViewabilityStatus) {
        // The percentage is scaled by 100, so 0.5 is reported as 50.0; a non-viewable status
        // always reports 0.0.
        val percentExposure = if (viewabilityStatus.isViewable) {
            viewabilityStatus.percentage * 100
        } else {
            0.0
        }

        // The visible rectangle is sent only when some exposure exists; otherwise the JavaScript
        // literal null is passed.
        val exposedRect =
            if (percentExposure > 0) {
                // Dividing by density converts pixel bounds to density-independent units. Example:
                // a left of 300 px at density 2.0 becomes x:150.
                val density =
                    this.webViewHandler.webView.context.resources.displayMetrics.density
                val exposedRectString =
                    "{x:${(viewabilityStatus.relativeVisibleBounds.left / density).roundToInt()},y:${(viewabilityStatus.relativeVisibleBounds.top / density).roundToInt()},width:${(viewabilityStatus.relativeVisibleBounds.width() / density).roundToInt()},height:${(viewabilityStatus.relativeVisibleBounds.height() / density).roundToInt()}}"
                exposedRectString
            } else {
                "null"
            }

        // The third argument is always an empty array.
        evaluateJavascriptAsync(
            "window.mraidbridge.onExposureChanged($percentExposure,$exposedRect,[]);"
        )
    }
}
