package com.callara.displaysdk.util

import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog

/**
 * Logger of the ad formats: errors are always written, other levels only while logging is
 * enabled in [SASConfiguration].
 */
object SASLog {

    private val log = SCSLog("DisplaySDK", SASConfiguration.logDataSource)

    fun logDebug(tag: String, message: String) = log.logDebug(tag, message)

    fun logInfo(message: String) = log.logInfo(message)

    fun logWarning(message: String) = log.logWarning(message)

    fun logError(message: String) = log.logError(message)
}
