package com.callara.displaysdk.remotelogger.node

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.remotelogger.SASRemoteLogger
import com.callara.displaysdk.util.SASLog
import org.json.JSONException
import org.json.JSONObject

/**
 * Log node describing the ad call a remote log is about: network, channel, timeout, placement,
 * expected and received formats, extra parameters and adapter class.
 */
internal class SASLogSmartNode(
    networkId: Long,
    channelType: SASRemoteLogger.ChannelType,
    isInappBidding: Boolean,
    adCallTimeout: Long,
    adPlacement: SASAdPlacement?,
    expectedFormatType: SASAdFormatType?,
    actualFormatType: SASAdFormatType?,
    extraParameters: Map<String, Any?>?,
    adAdapterClassName: String?,
) : SCSLogNode() {

    /** Json object for this node; null when it could not be built. */
    private var jsonNode: JSONObject? = null

    override fun getName(): String = ROOT_NAME

    override fun getJSONObject(): JSONObject? = jsonNode

    init {
        val params = HashMap<String, Any?>()
        try {
            params["networkId"] = networkId
            params["channelType"] = channelType.value
            params["isInappBidding"] = isInappBidding
            params["adCallTimeout"] = adCallTimeout
            adPlacement?.let {
                params["siteId"] = it.siteId
                params["pageId"] = it.pageId
                params["formatId"] = it.formatId
                params["targeting"] = it.keywordTargeting
            }
            expectedFormatType?.let { params["expectedFormatType"] = it.value }
            actualFormatType?.let { params["actualFormatType"] = it.value }
            extraParameters?.let { params["extraParameters"] = JSONObject(it) }
            adAdapterClassName?.let { params["adapterClassname"] = it }
            val node = SCSUtil.mapToSortedJSONObject(params)
            if (node.length() > 0) {
                jsonNode = node
            }
        } catch (exception: JSONException) {
            SASLog.logDebug("SASLogSmartNode", "Error while creating the SASLogSmartNode: $exception")
        }
    }

    private companion object {
        const val ROOT_NAME = "smart"
    }
}
