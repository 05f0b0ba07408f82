package com.callara.displaysdk.coresdkdisplay.components.remotelogger.node

import com.callara.displaysdk.coresdkdisplay.util.SCSAppUtil
import com.callara.displaysdk.coresdkdisplay.util.SCSDeviceInfo
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil
import com.callara.displaysdk.coresdkdisplay.util.ccpastring.SCSCcpaString
import com.callara.displaysdk.coresdkdisplay.util.gppstring.SCSGppString
import com.callara.displaysdk.coresdkdisplay.util.identity.SCSIdentityInterface
import com.callara.displaysdk.coresdkdisplay.util.tcfstring.SCSTcfString
import org.json.JSONException
import org.json.JSONObject

/**
 * Log node describing the SDK, the app and the device a remote log comes from, with the consent
 * strings in force and, for a secondary integration, the primary SDK and mediation adapter.
 */
class SCSLogSDKNode(
    sdkName: String,
    sdkVersion: String,
    sdkVersionId: Int,
    sdkRevision: String?,
    coreSdkVersion: String,
    appName: String?,
    appVersion: String?,
    appPackageName: String?,
    deviceModel: String,
    osVersion: String,
    idType: SCSIdentityInterface.Type,
    isTrackingLimited: Boolean,
    gppString: String,
    gppSidString: String,
    gppVersion: SCSGppString.GppVersion,
    gppIsValid: Boolean,
    tcfString: String,
    tcfIsValid: Boolean,
    tcfVersion: SCSTcfString.TcfVersion,
    ccpaString: String,
    ccpaIsValid: Boolean,
    ccpaVersion: SCSCcpaString.CcpaVersion,
    connectionType: Int,
    sdkImplementationType: SdkImplementationType,
    deviceType: SCSDeviceInfo.DeviceType,
    primarySdkName: String?,
    primarySdkVersion: String?,
    mediationAdapterVersion: String?,
    appFramework: SCSAppUtil.AppFramework? = null,
) : SCSLogNode() {

    /** Whether the SDK is integrated directly or behind another SDK. */
    enum class SdkImplementationType { PRIMARY, SECONDARY }

    /** Json object for this node; null when it could not be built. */
    private var jsonNode: JSONObject? = null

    override fun getName(): String = ROOT_NAME

    override fun getJSONObject(): JSONObject? = jsonNode

    init {
        val params = HashMap<String, Any?>()
        try {
            params["name"] = sdkName
            params["version"] = sdkVersion
            params["versionId"] = sdkVersionId
            params["revision"] = sdkRevision
            params["coreVersion"] = coreSdkVersion
            params["appName"] = appName
            params["appVersion"] = appVersion
            params["appBundleId"] = appPackageName
            params["deviceModel"] = deviceModel
            params["osVersion"] = osVersion
            params["idType"] = idType.toString()
            params["isTrackingLimited"] = isTrackingLimited
            params["gppString"] = gppString
            params["gppSid"] = gppSidString
            params["gppVersion"] = gppVersion.toString()
            params["gppIsValid"] = gppIsValid
            params["tcfString"] = tcfString
            params["tcfIsValid"] = tcfIsValid
            params["tcfVersion"] = tcfVersion.toString()
            params["ccpaString"] = ccpaString
            params["ccpaIsValid"] = ccpaIsValid
            params["ccpaVersion"] = ccpaVersion.value
            params["connectionType"] = connectionType
            params["implementationType"] = sdkImplementationType.toString()
            params["deviceType"] = deviceType.value
            params["primarySdkName"] = primarySdkName
            params["primarySdkVersion"] = primarySdkVersion
            params["mediationAdapterVersion"] = mediationAdapterVersion
            params["appFramework"] = appFramework?.toString()
            val node = SCSUtil.mapToSortedJSONObject(params.filterValues { it != null })
            if (node.length() > 0) {
                jsonNode = node
            }
        } catch (exception: JSONException) {
            jsonNode = null
        }
    }

    private companion object {
        const val ROOT_NAME = "sdk"
    }
}
