/*
 * Picks a renderer for an ad by trying three ad models in a fixed order: HTML, then VPAID, then
 * native video. Each attempt builds the typed ad model from the generic ad and wraps it in the
 * matching renderer. Any exception moves on to the next attempt, and SASInvalidAdException is
 * thrown only when all three fail. The managers and configuration pass through unchanged, while
 * contextInfo reaches only the HTML renderer.
 */
package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.exception.SASInvalidAdException
import com.callara.displaysdk.model.SASAd
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.model.SASHtmlAd
import com.callara.displaysdk.model.SASNativeVideoAd
import com.callara.displaysdk.model.SASVpaidAd
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager

/**
 * An implementation of [SASAdRendererSelector] that returns an ad renderer suited for the provided
 * ad.
 */
internal class SASAdRendererSelectorImpl: SASAdRendererSelector {

    @Throws(SASInvalidAdException::class)
    override fun selectRenderer(
        ad: SASAd,
        remoteLoggerManager: SASRemoteLoggerManager,
        openMeasurementManager: SCSOpenMeasurementManager,
        customerFeedbackController: SCSCustomerFeedbackController?,
        rendererConfiguration: SASAdRendererConfiguration,
        contextInfo: SASContextInfo
    ): SASAdRenderer {
        // The first renderer that doesn't throw an exception is returned
        return try {
            // An ad that both createHtmlAd and this constructor accept gets the HTML renderer even
            // if a later type would also accept it, so reordering the attempts changes which
            // renderer is chosen.
            SASHtmlAdRenderer(
                SASHtmlAd.createHtmlAd(ad),
                remoteLoggerManager,
                openMeasurementManager,
                customerFeedbackController,
                rendererConfiguration,
                contextInfo
            )
        } catch (e: Exception) {
            try {
                SASVpaidAdRenderer(
                    SASVpaidAd.createVpaidAd(ad),
                    remoteLoggerManager,
                    openMeasurementManager,
                    customerFeedbackController,
                    rendererConfiguration
                )
            } catch (e: Exception) {
                try {
                    SASNativeVideoAdRenderer(
                        SASNativeVideoAd.createNativeVideoAd(ad),
                        remoteLoggerManager,
                        openMeasurementManager,
                        customerFeedbackController,
                        rendererConfiguration
                    )
                } catch (e: Exception) {
                    // The exceptions caught from the three attempts are discarded, so this message
                    // does not say which conversion failed or why.
                    throw SASInvalidAdException(
                        "The received ad is not valid! Check that your placement is valid and that your SDK is up-to-date."
                    )
                }
            }
        }
    }
}
