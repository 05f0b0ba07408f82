package com.callara.displaysdk.adprovider

import com.callara.displaysdk.bidding.SASBiddingCurrency
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.coresdkdisplay.util.location.SCSLocationManager
import com.callara.displaysdk.exception.SASAdCallTimeoutException
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.SASAdResponse
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfig
import com.callara.displaysdk.network.SASAdCallManager
import com.callara.displaysdk.network.SASAdRequestInfo
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Requests ads through the ad call manager, giving the call at most [defaultTimeout] ms, and
 * parses the server's answer. [biddingCurrency] is set for in-app bidding calls.
 */
internal class SASAdProviderImpl(
    private val adCallManager: SASAdCallManager,
    private val defaultTimeout: Long,
    private val biddingCurrency: SASBiddingCurrency? = null,
    private val adResponseParser: SASAdResponseParser = SASAdResponseParserImpl(),
) : SASAdProvider {

    override suspend fun requestAds(
        adPlacement: SASAdPlacement,
        remoteConfig: SCSRemoteConfig,
        expectedFormatTypes: List<SASAdFormatType>,
        remoteLoggerManager: SASRemoteLoggerManager,
        locationManager: SCSLocationManager,
        dsaConfig: SASDigitalServiceActConfig?
    ): SASAdResponse {
        val adRequestInfo = SASAdRequestInfo(adPlacement, dsaConfig, locationManager.location, biddingCurrency)
        val rawAdResponse = try {
            withTimeout(defaultTimeout) {
                adCallManager.performAdCall(adRequestInfo, remoteConfig, remoteLoggerManager)
            }
        } catch (e: TimeoutCancellationException) {
            remoteLoggerManager.logAdCallTimeout(e)
            throw SASAdCallTimeoutException("Timeout hit during ad call.", e)
        }
        // DSA transparency data is read from the ad only when the app's DSA config asks for it.
        return adResponseParser.parseResponse(rawAdResponse, remoteLoggerManager, (dsaConfig?.required ?: 0) > 0)
    }
}
