package com.callara.displaysdk.coresdkdisplay.components.customerfeedback.remotelogger

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode

/**
 * Interface for logger of the customer feedback
 */
interface SCSCustomerFeedbackRemoteLogger {

    /**
     * Logs message and nodes
     * @param message The message to log
     * @param nodes The nodes to log
     */
    fun log(message: String, nodes: List<SCSLogNode>)

    /**
     * Sets the logger end point
     * @param loggerEndPoint The logger end point
     */
    fun setLoggerEndPoint(loggerEndPoint: String)
}
