package com.callara.displaysdk.coresdkdisplay.components.customerfeedback.remotelogger.node

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil
import org.json.JSONException
import org.json.JSONObject

/** Log node describing the reported ad: its placement, format, network and insertion. */
class SCSCustomerFeedbackLogSmartNode(
    siteId: Int,
    pageIdOrName: String,
    formatId: Int,
    keywordTargeting: String?,
    formatType: Int,
    networkId: Int,
    insertionId: String,
    extraParameters: Map<String, Any?>?,
) : SCSLogNode() {

    private var jsonNode: JSONObject? = null

    override fun getName(): String = ROOT_NAME

    override fun getJSONObject(): JSONObject? = jsonNode

    init {
        val params = HashMap<String, Any?>()
        try {
            params["siteId"] = siteId
            params["pageId"] = pageIdOrName
            params["formatId"] = formatId
            keywordTargeting?.let { params["targeting"] = it }
            params["formatType"] = formatType
            params["networkId"] = networkId
            params["insertionId"] = insertionId
            extraParameters?.let { params["extraParameters"] = JSONObject(it) }
            jsonNode = SCSUtil.mapToSortedJSONObject(params)
        } catch (exception: JSONException) {
            jsonNode = null
        }
    }

    private companion object {
        const val ROOT_NAME = "smart"
    }
}
