/*
 * Declares a suspending lookup of the remote configuration for a site.
 */
package com.callara.displaysdk.remoteconfig

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig

internal interface SASRemoteConfigManager {
    suspend fun getRemoteConfig(siteId: Long): SCSRemoteConfig
}
