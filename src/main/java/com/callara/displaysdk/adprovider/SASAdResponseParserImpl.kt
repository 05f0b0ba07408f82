/*
 * Turns a raw JSON ad response string into an SASAdResponse: a list of SASAd entries plus an
 * optional no-ad URL. parseResponse parses the JSON once and builds an SASAd for each parseable
 * entry of the mediation array through parseMediationAds. It then tries the main ad element
 * through parseMainAd and appends that ad last. Both builders share the opt* helpers, which each
 * read one optional block of an ad object: click, impression and ad-loaded pixels, viewability and
 * video events, OM SDK verifications or the DSA config. The list-returning helpers give null
 * instead of an empty list when they find nothing usable. All JSON keys live in the companion
 * object, grouped by the node they are read from.
 */
package com.callara.displaysdk.adprovider

import android.webkit.URLUtil

import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdVerification
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdVerificationResource
import com.callara.displaysdk.exception.SASInvalidAdException
import com.callara.displaysdk.exception.SASJSONException
import com.callara.displaysdk.model.SASAd
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdResponse
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfigAdRender
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfigPubRender
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfigTransparency
import com.callara.displaysdk.model.digitalserviceact.SASReceivedDigitalServiceActConfig
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import com.callara.displaysdk.tracking.video.SASVideoTrackingEvent
import com.callara.displaysdk.tracking.viewability.SASViewabilityTrackingEvent
import com.callara.displaysdk.util.SASLog
import com.callara.displaysdk.util.extension.getBooleanOrNull
import com.callara.displaysdk.util.extension.getDoubleOrNull
import com.callara.displaysdk.util.extension.getIntOrNull
import com.callara.displaysdk.util.extension.getStringOrNull
import com.callara.displaysdk.util.extension.toMap

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no fields, so each call works only on its arguments and local values, and the opt* helpers
 * can be called on their own with any ad JSON object.
 */
internal class SASAdResponseParserImpl : SASAdResponseParser {

    /**
     * Parse [rawAdResponse] to an instance of [SASAdResponse].
     *
     * @return an instance of [SASAdResponse].
     * @throws [SASJSONException] If the json cannot be parse.
     * @throws [SASInvalidAdException] If the json does not contains the minimal information to create an [SASAd] instance.
     */
    override fun parseResponse(
        rawAdResponse: String,
        remoteLoggerManager: SASRemoteLoggerManager,
        isDsaRequired: Boolean,
    ): SASAdResponse {
        // The outer catch sees every JSONException, including one from parseMainAd that the inner
        // block rethrows, and turns it into SASJSONException after logging. SASInvalidAdException
        // is not a JSONException, so it leaves unchanged.
        try {
            val rawAdResponseJSON = JSONObject(rawAdResponse)
            // optString yields an empty string when the key is absent, so noAdUrl stays non-null
            // unless a main ad is found below.
            var noAdUrl: String? =
                rawAdResponseJSON.optString(RootKeys.NO_AD_URL)
            // Mediation ads are read first into a mutable list, so the main ad, when present,
            // always ends up as the last element.
            val mediationAds = parseMediationAds(rawAdResponseJSON, isDsaRequired)

            // A failing main ad is tolerated only when at least one mediation ad was built. With
            // two valid mediation ads and no "ad" element, the result holds two ads and keeps
            // noAdUrl. With neither, the main-ad exception reaches the caller.
            try {
                val mainAd = parseMainAd(rawAdResponseJSON, isDsaRequired)
                mediationAds.add(mainAd)
                // a main ad is available, so no "no ad" url is reported
                noAdUrl = null
            } catch (e: Exception) {
                // ignore if no main ad and there is some mediation ads
                if (mediationAds.isEmpty()) {
                    throw e
                }
            }

            // Copies into a read-only list so the response does not share the mutable working
            // list.
            return SASAdResponse(mediationAds.toList(), noAdUrl)
        } catch (e: JSONException) {
            // Logging happens before wrapping so the original JSON error is reported, not only the
            // generic message.
            remoteLoggerManager.logJsonParsingError(e)
            throw SASJSONException(
                "The received ad response is invalid. Please check your placement programmation. \nDetailed error: $e",
            )
        }
    }

    /**
     * Parse the main ad resource from [rawAdResponseJSON].
     *
     * @return a [SASAd] which represent the main ad read in the json response.
     * @throws [SASInvalidAdException] If no mainAd in the json response
     */
    private fun parseMainAd(rawAdResponseJSON: JSONObject, isDsaRequired: Boolean): SASAd {
        // optJSONObject returns null when "ad" is missing or is not an object; both cases raise
        // SASInvalidAdException.
        val adJSON = rawAdResponseJSON.optJSONObject(RootKeys.MAIN_AD_ELEMENT) ?: throw SASInvalidAdException("No ad in the AdResponse JSON.")
        // When the "native" node is absent, every native-derived field below becomes null through
        // the safe calls.
        val nativeAdJSON = adJSON.optJSONObject(NativeNode.NODE_NAME)
        val adExtraParameters = adJSON.optJSONObject(EXTRA_PARAMETERS)
        val biddingAdJSON = adJSON.optJSONObject(BiddingNode.NODE_NAME)
        val bidPriceAdJSON = biddingAdJSON?.optJSONObject(BiddingNode.Price.NODE_NAME)
        // Close delay arrives in seconds and is converted to milliseconds only when positive: 3
        // becomes 3000, while 0 or -1 pass through unchanged and an absent value stays null.
        var closeDelay = adJSON.getIntOrNull(CLOSE_APPEARANCE_DELAY)
        closeDelay = closeDelay?.let { if (it > 0) (it * 1000) else it }

        val iconNode = nativeAdJSON?.optJSONObject(NativeNode.Icon.NODE_NAME)
        val coverNode = nativeAdJSON?.optJSONObject(NativeNode.Cover.NODE_NAME)

        // getString throws JSONException when the adapter class name is missing. An absent format
        // type is passed to typeOf as -1. The interstitial duration is multiplied by 1000
        // unconditionally, so -1 becomes -1000. isAutoClose and redirectOnFirstClick are true only
        // for 1, false for any other int and null when absent. The blur radius uses optInt, so an
        // existing blur node without the key gives 0. The DSA config is parsed only when
        // isDsaRequired is set.
        return SASAd(
            adJSON.getString(ADAPTER_CLASS_NAME),
            SASAdFormatType.typeOf(adJSON.optInt(FORMAT_TYPE, -1)),
            adJSON.getIntOrNull(BANNER_INTEGRATION_TYPE),
            adExtraParameters?.getStringOrNull(EXTRA_PARAMETERS_INSERTION_ID),
            adJSON.getStringOrNull(CREATIVE_HTML),
            adJSON.getStringOrNull(CREATIVE_SCRIPT_URL),
            adJSON.getStringOrNull(TRACKING_SCRIPT),
            optImpressionPixelUrls(adJSON),
            adJSON.getBooleanOrNull(IMPRESSION_PIXEL_IN_ADM),
            optAdLoadedPixels(adJSON),
            optClickPixelUrls(adJSON),
            adJSON.getStringOrNull(CLICK_THROUGH_URL),
            optViewabilityTrackingEvents(adJSON),
            optVideoTrackingEvents(adJSON),
            adJSON.getIntOrNull(PORTRAIT_WIDTH),
            adJSON.getIntOrNull(PORTRAIT_HEIGHT),
            adJSON.getIntOrNull(LANDSCAPE_WIDTH),
            adJSON.getIntOrNull(LANDSCAPE_HEIGHT),
            adJSON.getIntOrNull(INTERSTITIAL_DURATION)?.let { it * 1000 },
            adJSON.getBooleanOrNull(CLOSE_ON_CLICK),
            closeDelay,
            nativeAdJSON?.getStringOrNull(NativeNode.VIDEO_URL),
            nativeAdJSON?.getStringOrNull(NativeNode.VAST_URL),
            nativeAdJSON?.getStringOrNull(NativeNode.VAST_MARKUP),
            omSdkAdVerifications = optOmSdkAdVerifications(adJSON),
            isAutoClose = nativeAdJSON?.getIntOrNull(NativeNode.AUTOCLOSE)?.equals(1),
            skipPolicy = nativeAdJSON?.getIntOrNull(NativeNode.SKIP_POLICY),
            audioMode = nativeAdJSON?.getIntOrNull(NativeNode.AUDIO_MODE),
            videoBlurredBackgroundRadius = nativeAdJSON?.optJSONObject(NativeNode.BlurBlackgroundNode.NODE_NAME)
                ?.optInt(NativeNode.BlurBlackgroundNode.BLUR_RADIUS),
            redirectOnFirstClick = nativeAdJSON?.getIntOrNull(NativeNode.REDIRECT_ON_FIRST_CLICK)?.equals(1),
            serverSideExtraParameters = adExtraParameters?.toMap(),
            backgroundColor = nativeAdJSON?.getStringOrNull(NativeNode.BACKGROUND_COLOR),
            creativeWidth = nativeAdJSON?.getIntOrNull(NativeNode.CREATIVE_WIDTH),
            creativeHeight = nativeAdJSON?.getIntOrNull(NativeNode.CREATIVE_HEIGHT),
            parallaxVideoWidth = nativeAdJSON?.getIntOrNull(NativeNode.VIDEO_WIDTH),
            parallaxVideoHeight = nativeAdJSON?.getIntOrNull(NativeNode.VIDEO_HEIGHT),
            parallaxMode = nativeAdJSON?.getIntOrNull(NativeNode.PARALLAX_MODE),
            parallaxMargins = nativeAdJSON?.optJSONObject(NativeNode.PARALLAX_MARGINS)?.toMap(),
            channelType = adJSON.getIntOrNull(CHANNEL_TYPE),
            title = nativeAdJSON?.getStringOrNull(NativeNode.TITLE),
            body = nativeAdJSON?.getStringOrNull(NativeNode.BODY),
            callToAction = nativeAdJSON?.getStringOrNull(NativeNode.CALL_TO_ACTION),
            sponsored = nativeAdJSON?.getStringOrNull(NativeNode.SPONSORED),
            rating = nativeAdJSON?.getDoubleOrNull(NativeNode.RATING),
            iconUrl = iconNode?.getStringOrNull(NativeNode.Icon.URL),
            iconUrlWidth = iconNode?.getIntOrNull(NativeNode.Icon.WIDTH),
            iconUrlHeight = iconNode?.getIntOrNull(NativeNode.Icon.HEIGHT),
            coverImageUrl = coverNode?.getStringOrNull(NativeNode.Cover.URL),
            coverImageUrlWidth = coverNode?.getIntOrNull(NativeNode.Cover.WIDTH),
            coverImageUrlHeight = coverNode?.getIntOrNull(NativeNode.Cover.HEIGHT),
            bidPriceCpm = bidPriceAdJSON?.getDoubleOrNull(BiddingNode.Price.CPM),
            bidPriceCurrency = bidPriceAdJSON?.getStringOrNull(BiddingNode.Price.CURRENCY),
            digitalServiceAct = if (isDsaRequired) optDigitalServiceActConfig(adJSON) else null,
        )
    }

    /**
     * Parse all the mediation ads from [rawAdResponseJSON].
     *
     * @return a [List] of [SASAd] which represent a mediation ad.
     */
    private fun parseMediationAds(rawAdResponseJSON: JSONObject, isDsaRequired: Boolean): MutableList<SASAd> {
        // Returned mutable so parseResponse can append the main ad to the same list.
        val mediationAds = mutableListOf<SASAd>()

        // A missing or non-array mediation key leaves the list empty rather than failing.
        rawAdResponseJSON.optJSONArray(RootKeys.MEDIATION_ADS)?.let { jsonArray ->
            for (i in 0 until jsonArray.length()) {
                // Entries that are not JSON objects are skipped silently.
                jsonArray.get(i).let {
                    (it as? JSONObject)?.let { mediationAdJSON ->
                        try {
                            // Mediation entries read insertionId at their top level, not from
                            // extraParameters, and take sizes from the plain width/height keys.
                            // optString and optInt give "" and 0 for absent keys. Only a missing
                            // adapter class name, read with getString, makes an entry fail.
                            val mediationAdExtraParameters = mediationAdJSON.optJSONObject(EXTRA_PARAMETERS)
                            val sasAd = SASAd(
                                androidAdapterClassName = mediationAdJSON.getString(ADAPTER_CLASS_NAME),
                                formatType = SASAdFormatType.typeOf(mediationAdJSON.optInt(FORMAT_TYPE, -1)),
                                bannerIntegrationType = mediationAdJSON.getIntOrNull(BANNER_INTEGRATION_TYPE),
                                insertionId = mediationAdJSON.optString(INSERTION_ID),
                                impressionPixelUrls = optImpressionPixelUrls(mediationAdJSON),
                                adLoadedPixels = optAdLoadedPixels(mediationAdJSON),
                                clickTrackingUrls = optClickPixelUrls(mediationAdJSON),
                                viewabilityTrackingUrls = optViewabilityTrackingEvents(mediationAdJSON),
                                portraitWidth = mediationAdJSON.getIntOrNull(WIDTH),
                                portraitHeight = mediationAdJSON.getIntOrNull(HEIGHT),
                                serverSideExtraParameters = mediationAdExtraParameters?.toMap(),
                                mediationAndroidAdapterClassName = mediationAdJSON.optString(MEDIATION_ADAPTER_CLASS_NAME),
                                mediationSdkId = mediationAdJSON.optInt(MEDIATION_SDK_ID),
                                mediationSdkName = mediationAdJSON.optString(MEDIATION_SDK_NAME),
                                mediationPlacementInfo = mediationAdJSON.optJSONObject(MediationPlacementConfig.NODE_NAME)
                                    ?.optString(MediationPlacementConfig.SERVER_SIDE_PARAMETERS_STRING),
                                channelType = mediationAdJSON.getIntOrNull(CHANNEL_TYPE),
                            )
                            mediationAds.add(sasAd)
                        } catch (e: Exception) {
                            // A failure drops only this entry; the loop continues, so one
                            // malformed mediation ad does not discard the others.
                            SASLog.logDebug("SASAdResponseParserImpl", "Mediation ad parsing failure, $e")
                        }
                    }
                }
            }
        }

        return mediationAds
    }

    /**
     * Parse the [SASViewabilityTrackingEvent]s from [rawAdJson].
     *
     * @return A [List] of [SASViewabilityTrackingEvent]. Or null if none could be parsed.
     */
    fun optViewabilityTrackingEvents(rawAdJson: JSONObject): List<SASViewabilityTrackingEvent>? {
        // Returns null when the viewability array is absent. getJSONObject throws if an entry is
        // not an object, and that exception leaves this method.
        return rawAdJson.optJSONArray(ViewabilityPixel.ARRAY)?.let { viewabilityJSONArray ->
            val viewabilityEvents = mutableListOf<SASViewabilityTrackingEvent>()

            (0 until viewabilityJSONArray.length())
                .forEach { index ->
                    val viewabilityJSON = viewabilityJSONArray.getJSONObject(index)
                    val trackUrl = viewabilityJSON.optString(ViewabilityPixel.URL)
                    // Duration is given in seconds and widened to Long milliseconds; a missing
                    // duration becomes -1 * 1000 = -1000.
                    val durationInMilliseconds = (viewabilityJSON.optInt(ViewabilityPixel.DURATION, -1) * 1000L)
                    // Area is a percentage turned into a fraction: 50 gives 0.5, and a missing
                    // area gives -0.01.
                    val viewablePercentage = viewabilityJSON.optInt(ViewabilityPixel.AREA, -1) / 100.0

                    // Duration 2 with area 50 is kept as 2000 ms at 0.5. Area 120 (1.2) or a
                    // duration of 0 or less is dropped. Area 0 is accepted.
                    if (durationInMilliseconds > 0 && viewablePercentage in 0.0..1.0) {
                        viewabilityEvents.add(
                            SASViewabilityTrackingEvent(
                                "viewcount",
                                trackUrl,
                                isConsumable = true,
                                durationInMilliseconds,
                                viewablePercentage,
                            ),
                        )
                    }
                }

            // Returns null rather than an empty list when no entry passed the filter.
            if (viewabilityEvents.isNotEmpty()) {
                viewabilityEvents.toList()
            } else {
                null
            }
        }
    }

    /**
     * Parse the [SASVideoTrackingEvent]s from [rawAdJson].
     */
    fun optVideoTrackingEvents(rawAdJson: JSONObject): List<SASVideoTrackingEvent>? {
        // Each missing step (native node, trackEvents node or urlTemplate) skips the rest and
        // reaches the final return null.
        rawAdJson.optJSONObject(NativeNode.NODE_NAME)?.let { videoAdNode ->
            videoAdNode.optJSONObject(NativeNode.TRACKING_EVENTS_NODE)?.let { trackingEventJson ->
                trackingEventJson.getStringOrNull(NativeNode.TRACKING_EVENTS_URL_TEMPLATE).let { urlTemplate ->
                    if (urlTemplate != null) {
                        val videoTrackingEvents = mutableListOf<SASVideoTrackingEvent>()

                        // Builds one event per VideoEvent constant by replacing the "[eventName]"
                        // placeholder with the constant's string form and trimming. The consumable
                        // flag comes from CONSUMABLE_EVENTS, and -1 is passed for every event.
                        SCSConstants.VideoEvent.values()
                            .forEach { videoEvent ->
                                videoTrackingEvents.add(
                                    SASVideoTrackingEvent(
                                        videoEvent.toString(),
                                        urlTemplate.replace("[eventName]", videoEvent.toString()).trim(),
                                        SCSConstants.VideoEvent.CONSUMABLE_EVENTS.contains(videoEvent),
                                        -1,
                                    ),
                                )
                            }

                        // The list can be empty only if VideoEvent has no constants.
                        return if (videoTrackingEvents.isNotEmpty()) {
                            videoTrackingEvents.toList()
                        } else {
                            null
                        }
                    }
                }
            }
        }

        return null
    }

    /**
     * Parse the click tracking pixels from [rawAdJson].
     *
     */
    internal fun optClickPixelUrls(rawAdJson: JSONObject): List<String>? {
        val clickTrackingUrls = mutableListOf<String>()

        // A missing array leaves the list empty, which leads to the single-URL fallback below.
        rawAdJson.optJSONArray(CLICK_TRACKING_URLS)?.let { jsonArray ->
            for (i in 0 until jsonArray.length()) {
                jsonArray.optString(i).let {
                    // Entries failing URLUtil.isValidUrl are dropped; optString turns a missing or
                    // null entry into an empty string, which also fails.
                    if (URLUtil.isValidUrl(it)) {
                        clickTrackingUrls.add(it)
                    }
                }
            }
        }

        // The countClickUrl fallback is read only when the array produced no valid URL, including
        // an array holding only invalid strings.
        if (clickTrackingUrls.isEmpty()) {
            rawAdJson.getStringOrNull(CLICK_PIXEL_URL)?.let {
                if (URLUtil.isValidUrl(it)) {
                    clickTrackingUrls.add(it)
                }
            }
        }

        // Returns the working mutable list itself, not a copy.
        return if (clickTrackingUrls.isNotEmpty()) {
            clickTrackingUrls
        } else {
            null
        }
    }

    /**
     * Parse the impression pixel(s) from [rawAdJson].
     *
     */
    internal fun optImpressionPixelUrls(rawAdJson: JSONObject): List<String>? {
        // The impUrls value is used whenever getStringOrNull returns one. Only otherwise is impUrl
        // read, through optString, so the string here is never null.
        val impPixelsRawString = rawAdJson.getStringOrNull(IMPRESSION_PIXEL_URLS) ?: rawAdJson.optString(IMPRESSION_PIXEL_URL)

        // A blank string or a lone comma yields null.
        return if (impPixelsRawString.isNotBlank() && impPixelsRawString != ",") {
            // Splits on a comma, optional spaces and a case-insensitive "http". Commas inside a
            // URL that are not followed by "http" therefore do not split it.
            val regex = Regex("\\s*,\\s*[hH][tT]{2}[pP]")
            val list = impPixelsRawString.split(regex)

            list.mapIndexed { index, url ->
                (if (index > 0) "http" else "") + url
            }.map { url ->
                url.trim()
            }.toMutableList().let {
                if (it.isNotEmpty() && it.last().endsWith(",")) {
                    val lastImpression = it.removeAt(it.size - 1)
                    it.add(lastImpression.substring(0, lastImpression.length - 1).trim())
                }
                it.toList()
            }
        } else {
            null
        }
    }

    /**
     * Parse the ad loaded pixels from [rawAdJson].
     *
     */
    internal fun optAdLoadedPixels(rawAdJson: JSONObject): List<String>? {
        // Returns null when the adLoaded array is absent.
        return rawAdJson.optJSONArray(AdLoadedPixel.ARRAY)?.let { adLoadedJSONArray ->
            mutableListOf<String>().apply {
                for (i in 0 until adLoadedJSONArray.length()) {
                    // Each entry must be an object, otherwise getJSONObject throws. Entries whose
                    // trackUrl is absent or fails isValidUrl are skipped.
                    adLoadedJSONArray.getJSONObject(i).getStringOrNull(AdLoadedPixel.URL)?.let { trackingUrl ->
                        if (URLUtil.isValidUrl(trackingUrl)) {
                            add(trackingUrl)
                        }
                    }
                }
            }.let {
                // Returns null rather than an empty list when no entry gave a valid URL.
                if (it.isNotEmpty()) {
                    it.toList()
                } else {
                    null
                }
            }
        }
    }

    /**
     * Parse an [SCSVastAdVerification]s from [rawAdJson].
     *
     * @return A [List] of [SCSVastAdVerification]. Or null if none could be parsed.
     */
    internal fun optOmSdkAdVerifications(rawAdJson: JSONObject): List<SCSVastAdVerification>? {
        // Verifications are read only from inside the "native" node, so an ad without it yields
        // null.
        return rawAdJson.optJSONObject(NativeNode.NODE_NAME)?.let { videoJSON ->
            videoJSON.optJSONArray("omSDKAdVerifications")?.let { omVerificationJsonArray ->
                val adVerifications = mutableListOf<SCSVastAdVerification>()
                for (i in 0 until omVerificationJsonArray.length()) {
                    val adVerificationJSONObject = omVerificationJsonArray.getJSONObject(i)
                    val javascriptResourceUrl = adVerificationJSONObject.optString("javascriptResourceUrl", "")
                    // Entries with a blank or absent javascriptResourceUrl are skipped entirely.
                    if (javascriptResourceUrl.isNotBlank()) {
                        // Each kept entry becomes one verification holding a single JAVASCRIPT
                        // resource with browserOptional set and no tracking events. vendor and
                        // verificationParameters come from optString, so they are empty strings
                        // when absent.
                        adVerifications.add(
                            SCSVastAdVerification(
                                vendor = adVerificationJSONObject.optString("vendor"),
                                verificationResources = arrayListOf(
                                    SCSVastAdVerificationResource(
                                        type = SCSVastAdVerificationResource.Type.JAVASCRIPT,
                                        resource = javascriptResourceUrl,
                                        apiFramework = null,
                                        browserOptional = true,
                                        null,
                                    ),
                                ),
                                trackingEvents = arrayListOf(),
                                verificationParameters = adVerificationJSONObject.optString("verificationParameters"),
                            ),
                        )
                    }
                }

                // Returns null rather than an empty list when every entry was skipped.
                if (adVerifications.isNotEmpty()) {
                    adVerifications
                } else {
                    null
                }
            }
        }
    }

    /**
     * Builds the DSA config from the "dsa" node; the transparency array is optional, but every
     * other field it reads is required.
     */
    internal fun optDigitalServiceActConfig(rawAdJson: JSONObject): SASReceivedDigitalServiceActConfig? {
        return try {
            // getJSONObject throws when "dsa" is absent or not an object, which the catch below
            // turns into null.
            val dsaJsonObject = rawAdJson.getJSONObject(DigitalServiceAct.NODE_NAME)

            val transparencyList = mutableListOf<SASDigitalServiceActConfigTransparency>()
            val jsonArray = dsaJsonObject.optJSONArray(DigitalServiceAct.Transparency.NODE_NAME)
            if (jsonArray != null) {
                for (i in 0 until jsonArray.length()) {
                    // The cast throws when a transparency entry is not an object; this voids the
                    // whole config, not just that entry.
                    val transparencyJsonObject = jsonArray[i] as JSONObject
                    val dsaParamsList = mutableListOf<Int>()
                    // Each transparency entry must carry a dsaparams array of ints and a domain
                    // string; getInt throws on a non-numeric value.
                    val dsaParamsJsonArray = transparencyJsonObject.getJSONArray(DigitalServiceAct.Transparency.DSA_PARAMS)
                    for (j in 0 until dsaParamsJsonArray.length()) {
                        dsaParamsList.add(dsaParamsJsonArray.getInt(j))
                    }

                    val transparencyConfig = SASDigitalServiceActConfigTransparency(
                        transparencyJsonObject.getString(DigitalServiceAct.Transparency.DOMAIN),
                        dsaParamsList.toList(),
                    )

                    transparencyList.add(transparencyConfig)
                }
            }

            // behalf, paid, adrender and pubrender are all required. The int render values go
            // through the fromValue mappers, and the raw "dsa" JSON text is kept as the last
            // argument.
            SASReceivedDigitalServiceActConfig(
                dsaJsonObject.getString(DigitalServiceAct.BEHALF),
                dsaJsonObject.getString(DigitalServiceAct.PAID),
                SASDigitalServiceActConfigAdRender.adRenderFromValue(dsaJsonObject.getInt(DigitalServiceAct.AD_RENDER)),
                SASDigitalServiceActConfigPubRender.pubRenderFromValue(dsaJsonObject.getInt(DigitalServiceAct.PUB_RENDER)),
                transparencyList.toList(),
                dsaJsonObject.toString(),
            )
        } catch (e: Exception) {
            // Any failure discards the whole config, so a partial config is never returned.
            null
        }
    }

    /**
     * Keys without a nested object are read directly from an ad object, either the main "ad"
     * element or a mediation entry.
     */
    companion object {
        const val ADAPTER_CLASS_NAME = "androidAdapterClassName"
        const val EXTRA_PARAMETERS = "extraParameters"
        /**
         * Read from the main ad's extraParameters object.
         */
        const val EXTRA_PARAMETERS_INSERTION_ID = "insertionId"
        const val FORMAT_TYPE = "formatType"
        const val BANNER_INTEGRATION_TYPE = "bannerIntegrationType"
        /**
         * Same string as EXTRA_PARAMETERS_INSERTION_ID, but read from the top level of a mediation
         * entry.
         */
        const val INSERTION_ID = "insertionId"
        const val CREATIVE_HTML = "html"
        const val CREATIVE_SCRIPT_URL = "scriptUrl"
        const val TRACKING_SCRIPT = "trackingScript"
        const val IMPRESSION_PIXEL_URLS = "impUrls"
        const val IMPRESSION_PIXEL_URL = "impUrl"
        const val IMPRESSION_PIXEL_IN_ADM = "impressionPixelInADM"
        const val CLICK_TRACKING_URLS = "trackClickUrls"
        /**
         * Single click URL used only when trackClickUrls gives no valid URL.
         */
        const val CLICK_PIXEL_URL = "countClickUrl"
        const val CLICK_THROUGH_URL = "clickUrl"
        const val PORTRAIT_WIDTH = "portraitWidth"
        const val PORTRAIT_HEIGHT = "portraitHeight"
        const val LANDSCAPE_WIDTH = "landscapeWidth"
        const val LANDSCAPE_HEIGHT = "landscapeHeight"
        /**
         * Given in seconds; parseMainAd multiplies it by 1000.
         */
        const val INTERSTITIAL_DURATION = "duration"
        const val CLOSE_ON_CLICK = "closeOnClick"
        /**
         * Given in seconds; converted to milliseconds only when positive.
         */
        const val CLOSE_APPEARANCE_DELAY = "closeAppearanceDelay"
        const val MEDIATION_ADAPTER_CLASS_NAME = "mediationAndroidAdapterClassName"
        const val MEDIATION_SDK_ID = "sdkId"
        const val MEDIATION_SDK_NAME = "sdkName"
        /**
         * Size keys of mediation entries; the main ad uses the portrait and landscape keys
         * instead.
         */
        const val WIDTH = "width"
        const val HEIGHT = "height"
        const val CHANNEL_TYPE = "channelType"

        /**
         * Keys read at the top level of the response, beside the main ad and mediation array.
         */
        object RootKeys {
            const val MAIN_AD_ELEMENT = "ad"
            const val MEDIATION_ADS = "mediationAds"
            const val NO_AD_URL = "noAdUrl"
            const val NETWORK_ID = "networkId"
            const val INVENTORY_ID = "inventoryId"
            const val AD_CALL_DATE = "adCallDate"
        }

        /**
         * Nested object of a mediation entry whose placementInfo string is copied as
         * mediationPlacementInfo.
         */
        object MediationPlacementConfig {
            const val NODE_NAME = "placementConfig"
            const val SERVER_SIDE_PARAMETERS_STRING = "placementInfo"
        }

        /**
         * All the keys of the "native" node and its children (Icon & Cover)
         */
        object NativeNode {
            const val NODE_NAME = "native"
            const val VIDEO_URL = "videoUrl"
            const val VAST_URL = "vastUrl"
            const val VAST_MARKUP = "vastMarkup"
            const val CREATIVE_WIDTH = "creativeWidth"
            const val CREATIVE_HEIGHT = "creativeHeight"
            const val VIDEO_WIDTH = "parallaxVideoWidth"
            const val VIDEO_HEIGHT = "parallaxVideoHeight"
            const val TITLE = "title"
            const val BODY = "body"
            const val CALL_TO_ACTION = "callToAction"
            const val PARALLAX_MODE = "parallaxMode"
            const val SPONSORED = "sponsored"
            const val RATING = "rating"
            /**
             * The trackEvents node under "native" holds urlTemplate, which must contain
             * "[eventName]" for the per-event substitution to change anything.
             */
            const val TRACKING_EVENTS_NODE = "trackEvents"
            const val TRACKING_EVENTS_URL_TEMPLATE = "urlTemplate"
            const val AUDIO_MODE = "audioMode"
            const val REDIRECT_ON_FIRST_CLICK = "redirectOnFirstClick"
            const val BACKGROUND_COLOR = "backgroundColor"
            const val PARALLAX_MARGINS = "parallaxMargins"
            const val SKIP_POLICY = "skipPolicy"
            const val AUTOCLOSE = "autoclose"

            /**
             * Node under "native" whose blurRadius becomes videoBlurredBackgroundRadius.
             */
            object BlurBlackgroundNode {
                const val NODE_NAME = "videoBlurredBackground"
                const val BLUR_RADIUS = "blurRadius"
            }

            /**
             * Public keys to fetch values from the "icon" node.
             */
            object Icon {
                /**
                 * Icon and Cover use the same child key names but are read from different nodes
                 * under "native".
                 */
                const val NODE_NAME = "icon"
                const val URL = "url"
                const val WIDTH = "width"
                const val HEIGHT = "height"
            }

            /**
             * Public keys to fetch values from the "coverImage" node.
             */
            object Cover {
                const val NODE_NAME = "coverImage"
                const val URL = "url"
                const val WIDTH = "width"
                const val HEIGHT = "height"
            }
        }

        /**
         * All the keys of the "dsa" node and its children ("transparency")
         */
        object DigitalServiceAct {
            const val NODE_NAME = "dsa"

            const val BEHALF = "behalf"
            const val PAID = "paid"
            const val AD_RENDER = "adrender"
            const val PUB_RENDER = "pubrender"

            object Transparency {
                const val NODE_NAME = "transparency"

                const val DOMAIN = "domain"
                const val DSA_PARAMS = "dsaparams"
            }
        }

        /**
         * All the keys of the "adLoaded" array and its children
         */
        object AdLoadedPixel {
            /**
             * Each element of the adLoaded array is an object holding one trackUrl.
             */
            const val ARRAY = "adLoaded"
            const val URL = "trackUrl"
        }

        /**
         * All the keys of the "viewCount" array and its children
         */
        object ViewabilityPixel {
            /**
             * Elements of viewCount share the trackUrl key name with adLoaded entries but also
             * carry a duration in seconds and an area in percent.
             */
            const val ARRAY = "viewCount"
            const val URL = "trackUrl"
            const val DURATION = "duration"
            const val AREA = "area"
        }

        /**
         * The bidding node holds a price object with cpm and currency; it is read only for the
         * main ad.
         */
        object BiddingNode {
            const val NODE_NAME = "bidding"

            object Price {
                const val NODE_NAME = "price"
                const val CPM = "cpm"
                const val CURRENCY = "currency"
            }
        }
    }
}
