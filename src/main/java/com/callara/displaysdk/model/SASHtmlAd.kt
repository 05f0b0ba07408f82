package com.callara.displaysdk.model

import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdVerification
import com.callara.displaysdk.exception.SASInvalidAdException
import com.callara.displaysdk.util.SASConstants

/**
 * What the HTML renderer shows: the creative markup (or a script tag loading the creative script),
 * its tracking script, the MRAID placement type and the verification scripts for measurement.
 */
data class SASHtmlAd(
    val html: String,
    val trackingScript: String?,
    val placementType: SASConstants.Mraid.PlacementType,
    val isImpressionPixelInAdMarkup: Boolean,
    val adVerifications: List<SCSVastAdVerification>?,
) {
    companion object {
        /** Builds the HTML ad; an ad with neither creative HTML nor a creative script URL is refused. */
        fun createHtmlAd(ad: SASAd): SASHtmlAd {
            val html = ad.creativeHtml?.takeIf { it.isNotBlank() }
                ?: ad.creativeScriptUrl?.takeIf { it.isNotBlank() }?.let { "<script src=\"$it\"></script>" }
                ?: throw SASInvalidAdException("An HTML ad needs creative HTML or a creative script URL")
            val placementType = if (ad.formatType == SASAdFormatType.INTERSTITIAL) {
                SASConstants.Mraid.PlacementType.INTERSTITIAL
            } else {
                SASConstants.Mraid.PlacementType.INLINE
            }
            return SASHtmlAd(html, ad.trackingScript, placementType, ad.impressionPixelInAdm == true, ad.adVerifications)
        }
    }
}
