package com.callara.displaysdk.remotelogger.node

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil
import com.callara.displaysdk.util.SASLog
import org.json.JSONException
import org.json.JSONObject

/**
 * Class used to manage a mediation log node in JSON format.
 * @param sdkName SDK name. Cannot be null.
 * @param sdkVersion SDK version.
 * @param adapterVersion Adapter version Affected.
 * @param adapterClassname Adapter classname. Cannot be null.
 */
internal class SASLogMediationNode(
    sdkName: String, sdkVersion: String, adapterVersion: String, adapterClassname: String
) : SCSLogNode() {

    /**
     * Json object for this mediation node.
     */
    private var jsonNode: JSONObject? = null

    override fun getName(): String {
        return ROOT_NAME
    }

    override fun getJSONObject(): JSONObject? {
        return jsonNode
    }

    private companion object {
        const val ROOT_NAME: kotlin.String = "mediation"

        object JsonKeys {
            const val SDK_NAME = "sdkName"
            const val SDK_VERSION = "sdkVersion"
            const val ADAPTER_VERSION = "adapterVersion"
            const val ADAPTER_CLASSNAME = "adapterClassname"
        }
    }

    init {
        val params = HashMap<String, String?>()
        var tempJSONNode: JSONObject

        // In a try/catch bloc not to worry about the conversions
        try {
            // All four arguments are non-null Strings, so the map never holds a null value despite
            // its String? type.
            params[JsonKeys.SDK_NAME] = sdkName
            params[JsonKeys.SDK_VERSION] = sdkVersion
            params[JsonKeys.ADAPTER_VERSION] = adapterVersion
            params[JsonKeys.ADAPTER_CLASSNAME] = adapterClassname
            // Converts the map to a sorted JSONObject
            tempJSONNode = SCSUtil.mapToSortedJSONObject(params)
            // If nothing wrong happend and the final JSON object is not empty, keep it
            if (tempJSONNode.length() > 0) {
                // Left null when conversion throws or gives an empty object; callers of
                // getJSONObject() must handle null.
                jsonNode = tempJSONNode
            }
        } catch (exception: JSONException) {
            // The exception is swallowed after a debug log, so constructing this node never throws
            // a JSONException.
            SASLog.logDebug("SASLogMediaNode", "Error while creating the SASLogMediationNode: $exception")
        }
    }
}
