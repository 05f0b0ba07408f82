package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.exception.SASInvalidAdException
import com.callara.displaysdk.model.SASAd
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager

/**
 * Returns an ad renderer suited for the provided ad.
 */
internal interface SASAdRendererSelector {

    /**
     * Selects an ad renderer suited for the provided ad.
     *
     * @param ad The ad requesting a renderer.
     * @param remoteLoggerManager Will be forwarded to the renderer. The renderer will use it to send logs to the server.
     * @param openMeasurementManager Will be forwarded to the renderer. The renderer will use it to measure the viewability of the ad.
     * @param customerFeedbackController An optional customer feedback controller from which we can get Customer Feedback data.
     * @param rendererConfiguration Will be forwarded to the renderer. Allows the renderer to get some info on the behavior expected by the user.
     * @param contextInfo Will be forwarded to the renderer. The information about the context and the device.
     * @return A renderer corresponding to the ad type.
     */
    @Throws(SASInvalidAdException::class)
    fun selectRenderer(
        ad: SASAd,
        remoteLoggerManager: SASRemoteLoggerManager,
        openMeasurementManager: SCSOpenMeasurementManager,
        customerFeedbackController: SCSCustomerFeedbackController?,
        rendererConfiguration: SASAdRendererConfiguration,
        contextInfo: SASContextInfo
    ): SASAdRenderer
}
