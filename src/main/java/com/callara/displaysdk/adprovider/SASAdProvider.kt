package com.callara.displaysdk.adprovider

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.coresdkdisplay.util.location.SCSLocationManager
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.SASAdResponse
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfig
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager

/**
 * An interface which design an object which is capable of requesting ads
 */
internal interface SASAdProvider {

    /**
     * Ads request method which attempts to fetch an Callara ad.
     *
     * @return The response as a [SASAdResponse] object
     */
    suspend fun requestAds(
        adPlacement: SASAdPlacement,
        remoteConfig: SCSRemoteConfig,
        expectedFormatTypes: List<SASAdFormatType>,
        remoteLoggerManager: SASRemoteLoggerManager,
        locationManager: SCSLocationManager,
        dsaConfig: SASDigitalServiceActConfig?
    ): SASAdResponse
}
