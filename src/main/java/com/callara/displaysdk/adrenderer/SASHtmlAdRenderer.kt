package com.callara.displaysdk.adrenderer

import android.content.Context
import android.view.View
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.adrenderer.util.SASAdMarkupProcessorImpl
import com.callara.displaysdk.adrenderer.util.SASMraidController
import com.callara.displaysdk.adrenderer.util.SASMraidControllerImpl
import com.callara.displaysdk.adrenderer.util.SASWebViewHandlerImpl
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.model.SASHtmlAd
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Renders an HTML (MRAID) ad in a web view: the markup gets the MRAID bridge and tracking script,
 * MRAID commands go to the [SASMraidController], other URLs the ad opens are clicks.
 */
internal class SASHtmlAdRenderer(
    private val htmlAd: SASHtmlAd,
    private val remoteLoggerManager: SASRemoteLoggerManager,
    private val openMeasurementManager: SCSOpenMeasurementManager,
    private val customerFeedbackController: SCSCustomerFeedbackController?,
    private val configuration: SASAdRendererConfiguration,
    private val contextInfo: SASContextInfo,
) : SASAdRenderer {

    /** HTML creatives play their own sound; the SDK has no mute for them. */
    override val supportsMute = false

    private var webViewHandler: SASWebViewHandlerImpl? = null
    private var mraidController: SASMraidController? = null
    private var adLifecycleController: SASAdLifecycleController? = null

    override fun onAdLifecycleConfigured(adLifecycleController: SASAdLifecycleController) {
        this.adLifecycleController = adLifecycleController
        adLifecycleController.viewabilityChangedListeners.add { status -> mraidController?.viewabilityUpdated(status) }
        mraidController?.onAdLifecycleConfigured(adLifecycleController)
    }

    override suspend fun renderAd(context: Context): View? = withContext(Dispatchers.Main) {
        val handler = SASWebViewHandlerImpl(context, { url -> mraidController?.processMraidCommand(url) == true || onClick(url) })
        val controller = SASMraidControllerImpl(handler, this@SASHtmlAdRenderer)
        webViewHandler = handler
        mraidController = controller
        adLifecycleController?.let { controller.onAdLifecycleConfigured(it) }

        controller.setPlacementType(htmlAd.placementType)
        val identity = contextInfo.identity
        controller.setMraidEnv(
            contextInfo.libraryInfo.version,
            contextInfo.appUtil.packageName,
            if (identity.canSendIDs()) identity.advertisingId ?: "" else "",
            identity.isTrackingLimited,
            false
        )
        handler.loadDataWithBaseUrl(handler.defaultWebViewBaseUrl, SASAdMarkupProcessorImpl(htmlAd.html, htmlAd.trackingScript).processedAdMarkup)
        controller.notifyMraidReady()

        openMeasurementManager.startSession(handler.webView, htmlAd.adVerifications, false, htmlAd.isImpressionPixelInAdMarkup, remoteLoggerManager)?.onAdLoaded()
        if (configuration.customerFeedbackButtonVisibility == SASAdRendererConfiguration.CustomerFeedbackVisibility.ALWAYS) {
            customerFeedbackController?.showCustomerFeedbackButton()
        }
        adLifecycleController?.onAdLoaded()
        handler.webView
    }

    /** A URL the creative opens outside MRAID is a click on the ad. */
    private fun onClick(url: String): Boolean {
        val controller = adLifecycleController ?: return true
        CoroutineScope(Dispatchers.Main).launch { controller.onAdClicked(url) }
        return true
    }

    override fun setMuted(isMuted: Boolean, trackEvents: Boolean) {
        // Not supported: see supportsMute.
    }

    override fun onDestroy() {
        webViewHandler?.let { handler ->
            openMeasurementManager.getSession(handler.webView)?.stopSession()
            handler.onDestroy()
        }
        webViewHandler = null
        mraidController = null
    }
}
