package com.callara.displaysdk.model

import android.graphics.Color
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdVerification
import com.callara.displaysdk.exception.SASInvalidAdException

/**
 * What the native video renderer plays: the video file and its size, the blurred background and
 * colour behind it, the audio mode, and the VAST data for error pixels and measurement.
 */
data class SASNativeVideoAd(
    val videoUrl: String,
    val videoWidth: Int,
    val videoHeight: Int,
    val blurRadius: Int?,
    val backgroundColor: Int,
    val audioMode: SASAudioMode,
    val vastMarkup: String?,
    val vastErrorPixelUrls: List<String>?,
    val adVerifications: List<SCSVastAdVerification>?,
) {
    companion object {
        /** Builds the video ad; an ad without a media URL is rejected. */
        fun createNativeVideoAd(ad: SASAd): SASNativeVideoAd {
            val videoUrl = ad.mediaUrl?.takeIf { it.isNotBlank() }
                ?: throw SASInvalidAdException("A native video ad needs a media URL")
            // An absent or malformed colour leaves the background black.
            val backgroundColor = ad.backgroundColor?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.BLACK
            return SASNativeVideoAd(
                videoUrl,
                ad.portraitWidth ?: 0,
                ad.portraitHeight ?: 0,
                ad.videoBlurredBackgroundRadius,
                backgroundColor,
                SASAudioMode.typeOf(ad.audioMode),
                ad.vastMarkup,
                ad.vastErrorPixelUrls,
                ad.adVerifications,
            )
        }
    }
}
