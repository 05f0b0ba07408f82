/*
 * Declares the per-ad logging contract, on top of the open-measurement and VAST-error logging it
 * inherits. It combines a configure entry point, setters that record context about the current ad,
 * and event methods. The event methods are grouped into an ad call phase (start, timeout, error,
 * finish, JSON parsing) and an ad phase (rendering, loading, show, click, format, media,
 * mediation).
 */
package com.callara.displaysdk.remotelogger

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSOpenMeasurementRemoteLogger
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSVastErrorRemoteLogger
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.remotelogger.node.SASLogMediaNode

interface SASRemoteLoggerManager : SCSOpenMeasurementRemoteLogger, SCSVastErrorRemoteLogger {

    /**
     * As a data class it gets equality, hashing and copy from its four strings.
     * setCurrentMediationParameters accepts null for an ad without mediation.
     */
    data class MediationParameters(val sdkName: String, val sdkVersion: String, val adapterVersion: String, val adapterClassname: String)

    /**
     * loggerConfig may be null. networkId and isInappBidding match values that SASRemoteLogger.log
     * takes with every entry.
     */
    fun configure(loggerConfig: SCSRemoteConfig.LoggerConfig?, networkId: Long, adCallBaseUrl: String, isInappBidding: Boolean)

    fun setCurrentAdExtraParameters(extraParameters: Map<String, Any?>?)
    fun setCurrentAdAdapterClassName(adapterClassName: String?)
    fun setCurrentChannelType(channelType: SASRemoteLogger.ChannelType)
    fun setCurrentAdFormatType(adFormatType: SASAdFormatType)
    fun setCurrentMediationParameters(mediationParameters: MediationParameters?)
    fun setCurrentBiddingResponseDate(responseDate: Long)

    // Ad call
    fun adCallDidStart(adPlacement: SASAdPlacement, adCallUrlString: String, adCallPostParameters: Map<String, Any>)
    /**
     * Each timeout or error method takes the exception that caused it. The start methods and the
     * success, show and click methods take no outcome.
     */
    fun logAdCallTimeout(exception: Exception)
    fun logAdCallError(exception: Exception)
    /**
     * isNoAd separates an empty ad response from a filled one, alongside the raw responseString.
     */
    fun logAdCallDidFinish(responseString: String, isNoAd: Boolean)
    fun logJsonParsingError(exception: Exception)

    // Ad
    fun adRenderingDidStart(adPlacement: SASAdPlacement)
    fun logAdLoadingTimeout(exception: Exception)
    fun logAdLoadingError(exception: Exception)
    fun logAdLoadingSuccess()
    fun logInvalidAdAdapterError(exception: Exception)
    fun logAdShow()
    fun logAdClicked()
    /**
     * Takes only the format actually received. This matches the expected and actual pair that
     * SASRemoteLogger.log accepts, with the expected side set through setCurrentAdFormatType.
     */
    fun logInvalidFormatError(actualFormatType: SASAdFormatType)
    fun mediaStartLoading()
    /**
     * Bitrate, width, height and duration are plain Long values, and the interface sets no units
     * for them.
     */
    fun logMediaDidLoad(
        mediaType: SASLogMediaNode.MediaType,
        containerType: SASLogMediaNode.ContainerType,
        mediaUrl: String,
        bitrate: Long,
        width: Long,
        height: Long,
        duration: Long
    )
    fun logMediationError(exception: Exception)
}
