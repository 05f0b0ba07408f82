/*
 * Turns ads that carry VAST, either as inline markup or as a URL, into playable ads by parsing the
 * VAST and folding its first linear creative into the ad. processAdsIfNeeded walks the list in
 * order and passes ads without VAST through unchanged. For the others it gets the markup directly
 * or through the download lambda, builds a manager with the factory lambda and asks it for the
 * next inline ad within the timeout. mergeAds then copies the ad with the media URL, tracking
 * lists, sizes and skip settings. Ads whose VAST yields no inline ad or no media URL are dropped
 * with a debug log.
 */
package com.callara.displaysdk.vast

import com.callara.displaysdk.coresdkdisplay.util.SCSAppUtil
import com.callara.displaysdk.coresdkdisplay.util.SCSTimeUtil
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdInline
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastLinearCreative
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastManager
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastManagerInterface
import com.callara.displaysdk.model.SASAd
import com.callara.displaysdk.network.executeSuspend
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import com.callara.displaysdk.util.SASLibraryInfo
import com.callara.displaysdk.util.SASLibraryInfoInterface
import com.callara.displaysdk.util.SASLog
import com.callara.displaysdk.util.SASNetworkUtils
import okhttp3.Request

/**
 * The factory and downloader are constructor parameters with defaults, so they can be replaced.
 * The default downloader builds a new OkHttp client for each URL, and timeout is handed to
 * getNextAdInAdPod.
 */
internal class SASVastProcessorImpl(iabFrameworksString: String?, private val timeout: Long, sasLibraryInfo: SASLibraryInfoInterface = SASLibraryInfo, private val vastManagerFactory: (vastMarkup: String, remoteLoggerManager: SASRemoteLoggerManager) -> SCSVastManagerInterface = { vastMarkup, remoteLoggerManager ->
    val packageName = SCSUtil.getLastKnownApplicationContext()?.let { SCSAppUtil.getSharedInstance(it).packageName }
    SCSVastManager.Builder(vastMarkup)
        .isWrapper(false)
        .vastErrorRemoteLogger(remoteLoggerManager)
        .vastMacroFactory {
            // The package name is read once when the manager is built, and is null when no
            // application context is known.
            SCSVastManager.generateDefaultVastMacrosMap(
                packageName,
                "Callara",
                sasLibraryInfo.version,
                iabFrameworksString
            )
        }
        .build()
}, private val urlDownloaderLambda: suspend (url: String) -> String = { url ->
    val okHttpClient = SASNetworkUtils.createCustomOkHttpClient()
    val request = Request.Builder().url(url).build()
    val call = okHttpClient.newCall(request)
    call.executeSuspend()
}) : SASVastProcessor {

    // Output keeps input order but can be shorter, since ads whose VAST fails are omitted; an
    // empty input gives an empty list.
    override suspend fun processAdsIfNeeded(ads: List<SASAd>, remoteLoggerManager: SASRemoteLoggerManager): List<SASAd> =
        mutableListOf<SASAd>().apply {
            ads.forEach { ad ->
                if (!ad.vastUrl.isNullOrBlank() || !ad.vastMarkup.isNullOrBlank()) {
                    var vastAdInline: SCSVastAdInline? = null
                    var exception: Exception? = null
                    var usedVastMarkup = ""
                    try {
                        // Inline markup wins when both markup and URL are present.
                        usedVastMarkup = if (!ad.vastMarkup.isNullOrBlank()) {
                            ad.vastMarkup
                        } else {
                            // Reached only when the markup is blank, so the outer check means
                            // vastUrl is non-blank here.
                            urlDownloaderLambda(ad.vastUrl as String)
                        }
                        val vastManager = vastManagerFactory(usedVastMarkup, remoteLoggerManager)
                        vastAdInline = vastManager.getNextAdInAdPod(timeout)
                    } catch (vastException: Exception) {
                        exception = vastException
                    }

                    vastAdInline?.let { vastAd ->
                        mergeAds(ad, vastAd, usedVastMarkup)?.also(this::add) ?: run {
                            SASLog.logDebug("SASVastProcessorImpl", "Could not find a valid media url in received VAST")
                        }
                    } ?: run {
                        SASLog.logDebug("SASVastProcessorImpl", exception?.message ?: "received VAST contains no ad")
                    }
                } else {
                    add(ad)
                }
            }
        }

    companion object {

        /**
         * Durations come back as non-negative values and percentages as negated values, so a
         * percentage parsed as 25 returns -25. Parse results below zero and other offset types
         * give null.
         */
        private fun getVastSkipOffset(vastCreative: SCSVastLinearCreative): Int? {
            return vastCreative.skipOffset?.let {
                when (SCSTimeUtil.timeOffsetType(it)) {
                    SCSTimeUtil.TimeOffsetType.DURATION -> SCSTimeUtil.parseDurationTimeOffset(it).takeIf { duration -> duration > -1 }
                    SCSTimeUtil.TimeOffsetType.PERCENTAGE -> {
                        val timeOffset = SCSTimeUtil.parsePercentageTimeOffset(it)
                        if (timeOffset > -1) {
                            timeOffset * -1 // negative percentage value indicates that this vast tag has a percentage skip offset
                        } else {
                            null
                        }
                    }
                    else -> null
                }
            }
        }

        /**
         * Only the first linear creative is used; a missing creative, media file or media URL
         * yields null.
         */
        internal fun mergeAds(ad: SASAd, vastAdInline: SCSVastAdInline, usedVastMarkup: String): SASAd? {
            val vastLinearCreative = vastAdInline.linearCreatives.firstOrNull() ?: return null
            val mediaFile = vastLinearCreative.mostSuitableMediaFile ?: return null
            val mediaUrl = mediaFile.url ?: return null

            var closeButtonAppearanceDelay = ad.closeButtonAppearanceDelay
            var skipPolicy = ad.skipPolicy
            // skip policy 2: the skip delay comes from the VAST skip offset
            if (ad.skipPolicy == 2) {
                closeButtonAppearanceDelay = getVastSkipOffset(vastLinearCreative)
                skipPolicy = if (closeButtonAppearanceDelay != null) 0 else 1
            }


            // The ad's own entries come first, then the VAST ones, and duplicates are kept.
            val impressionPixelUrls = (ad.impressionPixelUrls ?: emptyList()) + vastAdInline.impressionUrls
            // Empty click and error lists become null, unlike the other merged lists, which stay
            // as empty lists.
            val clickPixelUrls = ((ad.clickPixelUrls ?: emptyList()) + (vastLinearCreative.clickTrackingUrlList ?: emptyList())).takeIf { it.isNotEmpty() }
            // For the click-through URL and the ad parameters, the ad's own values take precedence
            // over the VAST values.
            val clickThroughUrl = ad.clickThroughUrl ?: vastLinearCreative.clickThroughUrl
            val viewabilityTrackingEvents = (ad.viewabilityTrackingEvents ?: emptyList()) + vastAdInline.viewabilityTrackingEvents
            val videoTrackingEvents = (ad.videoTrackingEvents ?: emptyList()) + vastAdInline.videoTrackingEvents
            val adVerifications = (ad.adVerifications ?: emptyList()) + vastAdInline.adVerification
            val adParameters = ad.adParameters ?: vastLinearCreative.adParameters
            val vastAdErrorUrls = ((ad.errorUrls ?: emptyList()) + vastAdInline.errorUrls).takeIf { it.isNotEmpty() }
            // The ad's own size wins; otherwise the media file's size is converted to Int.
            val portraitWidth = ad.portraitWidth ?: mediaFile.width.toInt()
            val portraitHeight = ad.portraitHeight ?: mediaFile.height.toInt()

            // vastMarkup is set to the markup actually parsed, so an ad that came from a URL now
            // carries the downloaded markup.
            return ad.copy(impressionPixelUrls = impressionPixelUrls, clickTrackingUrls = clickPixelUrls, clickThroughUrl = clickThroughUrl, viewabilityTrackingUrls = viewabilityTrackingEvents, videoTrackingEvents = videoTrackingEvents, portraitWidth = portraitWidth, portraitHeight = portraitHeight, closeButtonAppearanceDelay = closeButtonAppearanceDelay, mediaUrl = mediaUrl, vastMarkup = usedVastMarkup, errorUrls = vastAdErrorUrls, omSdkAdVerifications = adVerifications, adParameters = adParameters, skipPolicy = skipPolicy)
        }
    }
}
