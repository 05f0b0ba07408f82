/*
 * Declares a suspending ad call that returns the server response text for the given request info,
 * remote config and logger.
 */
package com.callara.displaysdk.network

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager

internal interface SASAdCallManager {

    suspend fun performAdCall(
        adRequestInfo: SASAdRequestInfo,
        remoteConfig: SCSRemoteConfig,
        remoteLoggerManager: SASRemoteLoggerManager
    ): String
}
