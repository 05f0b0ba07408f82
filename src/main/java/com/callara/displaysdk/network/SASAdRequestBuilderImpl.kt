/*
 * Assembles the ad-call URL and the post-body map for a display ad request from the placement, the
 * request context and the remote configuration. buildUrl calls buildGetParameters, sorts its keys,
 * URL-encodes each value and joins the pairs after the base URL. buildPostParameters is called on
 * its own and returns a mixed-type map for the request executor to serialize. Both builders start
 * from the remote-config extra parameters and then write their fixed keys, so a built-in key
 * replaces any extra parameter with the same name. The identity's canSendIDs result changes both
 * outputs: the targeting string gets a rejection marker, and the user identifiers are left out.
 */
package com.callara.displaysdk.network

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.coresdkdisplay.network.SCSNetworkInfo
import com.callara.displaysdk.coresdkdisplay.util.SCSUrlUtil
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.util.extension.toStringStringMap

import org.json.JSONArray
import org.json.JSONException

/**
 * Default implementation of [SASAdRequestBuilder] used for creating ad requests.
 *
 * This builder assembles the base URL, request parameters, and user privacy consent metadata
 * (GDPR, CCPA) into a properly formatted request for retrieving display ad creatives.
 *
 * Parameters:
 * - [adRequestInfo]: Contains ad placement details, DSA configuration, location, bidding currency, and timestamp.
 * - [contextInfo]: Provides SDK metadata, user identity, consent information, and environment context.
 * - [remoteConfig]: Remote configuration defining base URL, additional parameters.
 */
class SASAdRequestBuilderImpl(
  private val adRequestInfo: SASAdRequestInfo,
  private val contextInfo: SASContextInfo,
  private val remoteConfig: SCSRemoteConfig
) : SASAdRequestBuilder {

  companion object {
    /**
     * Ends with "?" so that buildUrl can append the query pairs directly after it.
     */
    const val AD_CALL_PATH = "/ac?"

    /**
     * Keys used for building URL query parameters in GET requests.
     */
    internal object GetParameterKeys {
      const val SITE_ID = "siteid"
      const val PAGE_ID = "pgid"
      const val FORMAT_ID = "fmtid"
      const val SUPPLY_CHAIN_OBJECT = "schain"
      const val TARGETING = "tgt"
      const val VISIT = "visit"
      const val TIMESTAMP = "tmstp"
      const val VIDEO_CLIENT_TECHNOLOGY = "vct"
      const val VIDEO_REVISION_NUMBER = "vrn"
      const val GDPR_CONSENT = "gdpr_consent"
      const val US_PRIVACY = "us_privacy"
      const val SUPPLY_INAPP_BIDDING = "sib"
      const val CURRENCY = "ccy"
    }

    /**
     * Keys used for building the JSON body of POST requests.
     */
    internal object PostParameterKeys {
      const val APP_NAME = "appname"
      const val BUNDLE_ID = "bundleid"
      const val SDK_VERSION_ID = "sdkversionid"
      const val PLATFORM = "platform"
      const val SDK_VERSION = "version"
      const val SDK_REVISION_NUMBER = "rev"
      const val CONNECTION_TYPE = "connexion"
      const val LANGUAGE = "language"
      const val SELLER_DEFINED_AUDIENCE = "sda"
      const val SELLER_DEFINED_CONTENT = "sdc"
      const val DIGITAL_SERVICE_ACT = "dsa"
      const val GPP_STRING = "gpp"
      const val GPP_SID = "gpp_sid"
    }
  }

  /**
   * Each call builds a fresh map from the constructor inputs and returns a read-only copy; the
   * extras are added first so the keys below take precedence.
   */
  internal fun buildGetParameters(): Map<String, String> {
    val getParameters = mutableMapOf<String, String>()

    // Add remote config additional parameters if some are provided
    remoteConfig.smartConfig.adCallAdditionalParameters?.get?.let { params ->
      getParameters.putAll(params.toStringStringMap())
    }

    getParameters[GetParameterKeys.SITE_ID] = adRequestInfo.adPlacement.siteId.toString()
    getParameters[GetParameterKeys.PAGE_ID] = adRequestInfo.adPlacement.pageId.toString()
    getParameters[GetParameterKeys.FORMAT_ID] = adRequestInfo.adPlacement.formatId.toString()

    // A null keyword string becomes empty, so the tgt key is always present, even as an empty
    // value.
    val keywordTargeting = adRequestInfo.adPlacement.keywordTargeting ?: ""
    adRequestInfo.adPlacement.supplyChainObjectString?.let {
      getParameters[GetParameterKeys.SUPPLY_CHAIN_OBJECT] = it
    }

    // Handle targeting with GDPR consent
    val targetingParam = if (!contextInfo.identity.canSendIDs()) {
      // Adds the ";" separator only when there is existing targeting, for example "sport=1"
      // becomes "sport=1;consent=rejected" and "" becomes "consent=rejected".
      val updatedTarget = keywordTargeting + if (keywordTargeting.isNotEmpty()) ";" else ""
      updatedTarget + "consent=rejected"
    } else {
      keywordTargeting
    }

    getParameters[GetParameterKeys.TARGETING] = targetingParam
    getParameters[GetParameterKeys.VISIT] = "M"
    getParameters[GetParameterKeys.TIMESTAMP] = adRequestInfo.timestamp
    getParameters[GetParameterKeys.VIDEO_CLIENT_TECHNOLOGY] = "4"
    getParameters[GetParameterKeys.VIDEO_REVISION_NUMBER] = contextInfo.libraryInfo.version

    // The consent keys are added only when the identity holds the matching object; otherwise the
    // key is absent rather than sent empty.
    contextInfo.identity.tcfString?.let {
      getParameters[GetParameterKeys.GDPR_CONSENT] = it.tcfString
    }

    contextInfo.identity.ccpaString?.let {
      getParameters[GetParameterKeys.US_PRIVACY] = it.ccpaString
    }

    // A bidding currency always sets sib and ccy together; without one, neither key is sent.
    adRequestInfo.biddingCurrency?.let {
      getParameters[GetParameterKeys.SUPPLY_INAPP_BIDDING] = "1"
      getParameters[GetParameterKeys.CURRENCY] = it.toString()
    }

    return getParameters.toMap()
  }

  @Throws(JSONException::class)
  override fun buildPostParameters(): Map<String, Any> {
    val postParameters = mutableMapOf<String, Any>()

    // Add remote config additional parameters if some are provided
    remoteConfig.smartConfig.adCallAdditionalParameters?.post?.let {
      postParameters.putAll(it)
    }

    postParameters[PostParameterKeys.APP_NAME] = contextInfo.appUtil.appName
    postParameters[PostParameterKeys.BUNDLE_ID] = contextInfo.appUtil.packageName
    postParameters[PostParameterKeys.SDK_VERSION_ID] = contextInfo.libraryInfo.databaseVersionId
    postParameters[PostParameterKeys.PLATFORM] = contextInfo.libraryInfo.platformName
    postParameters[PostParameterKeys.SDK_VERSION] = contextInfo.libraryInfo.version
    postParameters[PostParameterKeys.SDK_REVISION_NUMBER] = contextInfo.libraryInfo.revision
    postParameters["csdkrev"] = contextInfo.coreLibraryInfo.revision
    // Every network type other than Wi-Fi, including an unknown one, is reported as "cell".
    postParameters[PostParameterKeys.CONNECTION_TYPE] =
      if (contextInfo.networkType == SCSNetworkInfo.NetworkType.NETWORK_CONNECTION_TYPE_WIFI) "wifi" else "cell"
    postParameters[PostParameterKeys.LANGUAGE] = contextInfo.deviceInfo.localeLanguage
    // Sent as the inverse of isTrackingLimited, so a limited-tracking user yields false.
    postParameters["tracking"] = !contextInfo.identity.isTrackingLimited

    contextInfo.identity.gppString?.let {
      postParameters[PostParameterKeys.GPP_STRING] = it.gppString
      postParameters[PostParameterKeys.GPP_SID] = it.gppSidString
    }

    // Only add these if user can send identifiers
    if (contextInfo.identity.canSendIDs()) {
      contextInfo.identity.customId?.let {
        postParameters["uid"] = it
      }
      contextInfo.identity.advertisingId?.let {
        postParameters["ifa"] = it
      }
    }

    adRequestInfo.adPlacement.sellerDefinedAudiences?.let { audiences ->
      audiences.mapNotNull { it.toJSONObject() }.takeIf { it.isNotEmpty() }?.let {
        postParameters[PostParameterKeys.SELLER_DEFINED_AUDIENCE] = JSONArray(it)
      }
    }

    adRequestInfo.adPlacement.sellerDefinedContents?.let { contents ->
      contents.mapNotNull { it.toJSONObject() }.takeIf { it.isNotEmpty() }?.let {
        postParameters[PostParameterKeys.SELLER_DEFINED_CONTENT] = JSONArray(it)
      }
    }

    adRequestInfo.dsaConfig?.let {
      postParameters[PostParameterKeys.DIGITAL_SERVICE_ACT] = it.toJSONObject()
    }

    // Coordinates are stored as raw numbers from the Location, under keys that are not part of
    // PostParameterKeys.
    adRequestInfo.location?.let {
      postParameters["longitude"] = it.longitude
      postParameters["latitude"] = it.latitude
    }

    return postParameters.toMap()
  }

  override fun buildUrl(): String {
    val urlBuilder = StringBuilder()
    urlBuilder.append(remoteConfig.smartConfig.adCallBaseUrl)
    urlBuilder.append(AD_CALL_PATH)
    val parameters = buildGetParameters()
    // Sorting the keys gives a stable query order for the same inputs; the lookup below cannot
    // miss, because every key comes from the same map.
    parameters.keys.sorted().forEach { key ->
      parameters[key]?.let { value ->
        urlBuilder.append(key)
        urlBuilder.append("=")
        urlBuilder.append(SCSUrlUtil.urlEncode(value))
        urlBuilder.append("&")
      }
    }
    // Drops the trailing "&"; buildGetParameters always returns several keys, so the last
    // character is an "&", as in "…/ac?fmtid=3&pgid=2&siteid=1".
    return urlBuilder.substring(0, urlBuilder.length - 1) // Remove the final "&"
  }
}
