/*
 * Adapts a general remote logger to the customer feedback logger interface. By default it builds
 * one whose endpoint is a system property, or a fallback base address, followed by a fixed path
 * and query. The init block sets the sampling rates and a DEBUG minimum level before any call.
 * Each log call builds an INFO entry in the adFeedback category and sends it. setLoggerEndPoint
 * changes the endpoint for later sends.
 */
package com.callara.displaysdk.coresdkdisplay.components.customerfeedback.remotelogger

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLog
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLogger
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLoggerInterface
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode

/**
 * Implementation of [SCSCustomerFeedbackRemoteLogger]
 * @param remoteLogger The remote logger implementation
 */
internal class SCSCustomerFeedbackRemoteLoggerImpl(
    private val remoteLogger: SCSRemoteLoggerInterface = SCSRemoteLogger(
        System.getProperty("callara.feedback.server", "https://browser-http-intake.logs.datadoghq.eu/") + "v1/input/CLIENT_TOKEN_PLACEHOLDER?&service=ad-display-feedback&ddtags=adFeedback&ddsource=displaysdk",
        "displaysdk"
    )
) : SCSCustomerFeedbackRemoteLogger {

    //region --- Public functions
    init {
        // Setup the logger
        remoteLogger.updateSamplingRates(
            1,
            1,
            1,
            1
        )
        remoteLogger.setMinimumLogLevel(SCSRemoteLog.LogLevel.DEBUG)
    }

    override fun log(message: String, nodes: List<SCSLogNode>) {
        // The fourth argument is null, and nodes are passed through unchanged.
        val log = remoteLogger.generateLog(
            message,
            SCSRemoteLog.LogLevel.INFO,
            "adFeedback",
            null,
            nodes
        )

        // Nothing is sent when no entry was generated.
        if (log != null) {
            remoteLogger.log(log, null)
        }
    }

    override fun setLoggerEndPoint(loggerEndPoint: String) {
        remoteLogger.updateEndPoint(loggerEndPoint)
    }

    //endregion ---
}
