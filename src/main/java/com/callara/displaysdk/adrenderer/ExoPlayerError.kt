package com.callara.displaysdk.adrenderer

import androidx.media3.common.PlaybackException
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastConstants

/**
 * Forwards the player error to the render rendezvous; if that fails, fires a general linear
 * VAST error when VAST markup is available.
 */
internal suspend fun SASNativeVideoAdRenderer.onPlayerError(error: PlaybackException) {
    try {
        renderAdRendezVous.send(error)
    } catch (e: Exception) {
        val safeVastMarckup = nativeVideoAd.vastMarkup
        // Without VAST markup, nothing is reported for this error.
        if (safeVastMarckup != null) {
            vastErrorHandler.fireError(
                SCSVastConstants.VastError.VAST_LINEAR_ERROR_GENERAL,
                nativeVideoAd.vastErrorPixelUrls,
                safeVastMarckup
            )
        }
    }
}
