package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

import com.callara.displaysdk.coresdkdisplay.util.identity.SCSIdentityInterface

/**
 * What a customer feedback report says about the ad shown: its placement, insertion, the SDK
 * that served it and the device identity. Set on the feedback controller after each ad load.
 */
class SCSCustomerFeedbackInfo(
    val siteId: Int,
    pageId: String,
    val formatId: Int,
    keyword: String?,
    nativeRendering: Int,
    smartAdServerNetworkId: Int,
    val insertionId: String,
    adExtraParameters: Map<String, Any?>?,
    val sdkName: String,
    val sdkVersion: String,
    sdkDatabaseVersion: Int,
    isFirstPartyMediated: Boolean,
    timezoneId: SCSIdentityInterface,
    val primarySdkName: String?,
    val primarySdkVersion: String?,
    val mediationAdapterVersion: String?,
) {
    val pageIdOrName: String = pageId
    val keywordTargeting: String? = keyword
    val formatType: Int = nativeRendering
    val networkId: Int = smartAdServerNetworkId
    val extraParameters: Map<String, Any?>? = adExtraParameters
    val sdkVersionId: Int = sdkDatabaseVersion
    val isPrimarySdk: Boolean = isFirstPartyMediated
    val identity: SCSIdentityInterface = timezoneId
}
