package com.callara.displaysdk.remotelogger

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLog
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogMeasureNode
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogOpenMeasurementNode
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogVastErrorNode
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.remotelogger.node.SASLogMediaNode
import com.callara.displaysdk.remotelogger.node.SASLogMediationNode
import com.callara.displaysdk.util.SASConfigurationInterface

/**
 * Remote logging of one ad's life: keeps the current ad context (placement, channel, mediation)
 * and sends each ad call, loading, display and error event with it through the [SASRemoteLogger].
 */
internal class SASRemoteLoggerManagerImpl(
    private val sourceAdType: SASAdFormatType,
    contextInfo: SASContextInfo,
    configuration: SASConfigurationInterface,
    private val remoteLogger: SASRemoteLogger = SASRemoteLoggerImpl(contextInfo, configuration)
) : SASRemoteLoggerManager {

    private var networkId = 0L
    private var adCallBaseUrl = ""
    private var isInappBidding = false
    private var adPlacement: SASAdPlacement? = null
    private var extraParameters: Map<String, Any?>? = null
    private var adapterClassName: String? = null
    private var channelType = SASRemoteLogger.ChannelType.UNKNOWN
    private var adFormatType = sourceAdType
    private var mediationParameters: SASRemoteLoggerManager.MediationParameters? = null
    private var biddingResponseDate = -1L
    private var adCallStartDate = -1L
    private var adRenderingStartDate = -1L
    private var mediaStartDate = -1L

    override fun configure(loggerConfig: SCSRemoteConfig.LoggerConfig?, networkId: Long, adCallBaseUrl: String, isInappBidding: Boolean) {
        remoteLogger.configureFromRemoteConfig(loggerConfig)
        this.networkId = networkId
        this.adCallBaseUrl = adCallBaseUrl
        this.isInappBidding = isInappBidding
    }

    override fun setCurrentAdExtraParameters(extraParameters: Map<String, Any?>?) {
        this.extraParameters = extraParameters
    }

    override fun setCurrentAdAdapterClassName(adapterClassName: String?) {
        this.adapterClassName = adapterClassName
    }

    override fun setCurrentChannelType(channelType: SASRemoteLogger.ChannelType) {
        this.channelType = channelType
    }

    override fun setCurrentAdFormatType(adFormatType: SASAdFormatType) {
        this.adFormatType = adFormatType
    }

    override fun setCurrentMediationParameters(mediationParameters: SASRemoteLoggerManager.MediationParameters?) {
        this.mediationParameters = mediationParameters
    }

    override fun setCurrentBiddingResponseDate(responseDate: Long) {
        biddingResponseDate = responseDate
    }

    override fun adCallDidStart(adPlacement: SASAdPlacement, adCallUrlString: String, adCallPostParameters: Map<String, Any>) {
        this.adPlacement = adPlacement
        adCallStartDate = System.currentTimeMillis()
        send("Ad call started: $adCallUrlString", SCSRemoteLog.LogLevel.DEBUG, "adCall", "adCallStart",
            listOf(SCSLogMeasureNode(mapOf("url" to adCallUrlString, "postParameters" to adCallPostParameters))))
    }

    override fun logAdCallTimeout(exception: Exception) =
        send("Ad call timeout: ${exception.message}", SCSRemoteLog.LogLevel.ERROR, "adCall", "adCallTimeout", listOf(elapsedNode(adCallStartDate)))

    override fun logAdCallError(exception: Exception) =
        send("Ad call error: ${exception.message}", SCSRemoteLog.LogLevel.ERROR, "adCall", "adCallError", listOf(elapsedNode(adCallStartDate)))

    override fun logAdCallDidFinish(responseString: String, isNoAd: Boolean) =
        send(if (isNoAd) "No ad" else "Ad call success", SCSRemoteLog.LogLevel.INFO, "adCall", "adCallSuccess",
            listOf(SCSLogMeasureNode(mapOf("duration" to elapsed(adCallStartDate), "responseSize" to responseString.length, "isNoAd" to isNoAd))))

    override fun logJsonParsingError(exception: Exception) =
        send("JSON parsing error: ${exception.message}", SCSRemoteLog.LogLevel.ERROR, "adCall", "jsonParsingError")

    override fun adRenderingDidStart(adPlacement: SASAdPlacement) {
        this.adPlacement = adPlacement
        adRenderingStartDate = System.currentTimeMillis()
    }

    override fun logAdLoadingTimeout(exception: Exception) =
        send("Ad loading timeout: ${exception.message}", SCSRemoteLog.LogLevel.ERROR, "adLoading", "adLoadingTimeout", listOf(elapsedNode(adRenderingStartDate)))

    override fun logAdLoadingError(exception: Exception) =
        send("Ad loading error: ${exception.message}", SCSRemoteLog.LogLevel.ERROR, "adLoading", "adLoadingError", listOf(elapsedNode(adRenderingStartDate)))

    override fun logAdLoadingSuccess() =
        send("Ad loading success", SCSRemoteLog.LogLevel.INFO, "adLoading", "adLoadingSuccess", listOf(elapsedNode(adRenderingStartDate)))

    override fun logInvalidAdAdapterError(exception: Exception) =
        send("Invalid ad adapter: ${exception.message}", SCSRemoteLog.LogLevel.ERROR, "adLoading", "invalidAdAdapter")

    override fun logAdShow() = send("Ad shown", SCSRemoteLog.LogLevel.INFO, "adLifecycle", "adShow")

    override fun logAdClicked() = send("Ad clicked", SCSRemoteLog.LogLevel.INFO, "adLifecycle", "adClick")

    override fun logInvalidFormatError(actualFormatType: SASAdFormatType) =
        send("Invalid ad format: expected $adFormatType, got $actualFormatType", SCSRemoteLog.LogLevel.ERROR, "adLoading", "invalidFormat",
            actualFormatType = actualFormatType)

    override fun mediaStartLoading() {
        mediaStartDate = System.currentTimeMillis()
    }

    override fun logMediaDidLoad(
        mediaType: SASLogMediaNode.MediaType,
        containerType: SASLogMediaNode.ContainerType,
        mediaUrl: String,
        bitrate: Long,
        width: Long,
        height: Long,
        duration: Long
    ) = send("Media loaded", SCSRemoteLog.LogLevel.INFO, "media", "mediaLoaded",
        listOf(SASLogMediaNode(mediaType, containerType, mediaUrl, bitrate, width, height, duration), elapsedNode(mediaStartDate)))

    override fun logMediationError(exception: Exception) =
        send("Mediation error: ${exception.message}", SCSRemoteLog.LogLevel.ERROR, "mediation", "mediationError")

    override fun logOMAPIError(inError: Exception?, inPartnerName: String?, inPartnerVersion: String?, inType: SCSLogOpenMeasurementNode.ImplementationType) =
        send("Open Measurement error: ${inError?.message}", SCSRemoteLog.LogLevel.ERROR, "openMeasurement", "omError",
            listOf(SCSLogOpenMeasurementNode(inPartnerName, inPartnerVersion, inType)))

    override fun logOMInfo(inMessage: String?, inVersion: String?, inType: SCSLogOpenMeasurementNode.ImplementationType) =
        send(inMessage, SCSRemoteLog.LogLevel.INFO, "openMeasurement", "omInfo",
            listOf(SCSLogOpenMeasurementNode(null, inVersion, inType)))

    override fun logError(errorSource: String, adLifeCycleId: String, errorCode: Int, errorCodeMappedToVastErrorCode: Int, adInstanceId: String?, adLifeCycleExtraInfo: Map<String, Any>?) =
        send(adLifeCycleId, SCSRemoteLog.LogLevel.ERROR, "vast", errorSource,
            listOf(SCSLogVastErrorNode(adLifeCycleId, adInstanceId, errorCode, errorCodeMappedToVastErrorCode, adLifeCycleExtraInfo)))

    private fun elapsed(start: Long): Long = if (start >= 0) System.currentTimeMillis() - start else -1

    private fun elapsedNode(start: Long): SCSLogNode = SCSLogMeasureNode(mapOf("duration" to elapsed(start)))

    private fun send(
        message: String?, level: SCSRemoteLog.LogLevel, source: String, name: String,
        nodes: List<SCSLogNode> = emptyList(), actualFormatType: SASAdFormatType? = null
    ) {
        val allNodes = nodes.toMutableList()
        mediationParameters?.let {
            allNodes.add(SASLogMediationNode(it.sdkName, it.sdkVersion, it.adapterVersion, it.adapterClassname))
        }
        if (biddingResponseDate >= 0) {
            allNodes.add(SCSLogMeasureNode(mapOf("biddingResponseDate" to biddingResponseDate)))
        }
        val log = remoteLogger.generateLog(message, level, source, name, allNodes) ?: return
        remoteLogger.log(log, networkId, adPlacement, adFormatType, actualFormatType, extraParameters, adapterClassName, channelType, isInappBidding)
    }
}
