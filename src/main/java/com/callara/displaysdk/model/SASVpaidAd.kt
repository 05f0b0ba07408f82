package com.callara.displaysdk.model

import android.net.Uri
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdVerification
import com.callara.displaysdk.exception.SASInvalidAdException

/**
 * What the VPAID renderer runs: the VPAID script URL and its ad parameters, the audio mode and
 * the verification scripts for measurement.
 */
data class SASVpaidAd(
    val vpaidUrl: String,
    val adParameters: String?,
    val audioMode: SASAudioMode,
    val adVerifications: List<SCSVastAdVerification>?,
) {
    companion object {
        /** Builds the VPAID ad; only a media URL pointing at a JavaScript file is accepted. */
        fun createVpaidAd(ad: SASAd): SASVpaidAd {
            val mediaUrl = ad.mediaUrl
            if (mediaUrl.isNullOrBlank() || Uri.parse(mediaUrl).path?.endsWith(".js", true) != true) {
                throw SASInvalidAdException("A VPAID ad needs a JavaScript media URL")
            }
            return SASVpaidAd(mediaUrl, ad.adParameters, SASAudioMode.typeOf(ad.audioMode), ad.adVerifications)
        }
    }
}
