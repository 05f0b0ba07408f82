package com.callara.displaysdk.coresdkdisplay.components.customerfeedback.remotelogger.node

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil
import org.json.JSONException
import org.json.JSONObject

/** Log node carrying the reason a user picked when reporting an ad. */
class SCSCustomerFeedbackLogFeedbackNode(reasonId: Int, reasonMessage: String) : SCSLogNode() {

    private var jsonNode: JSONObject? = null

    override fun getName(): String = ROOT_NAME

    override fun getJSONObject(): JSONObject? = jsonNode

    init {
        try {
            jsonNode = SCSUtil.mapToSortedJSONObject(mapOf("reasonId" to reasonId, "reasonMessage" to reasonMessage))
        } catch (exception: JSONException) {
            jsonNode = null
        }
    }

    private companion object {
        const val ROOT_NAME = "feedback"
    }
}
