package com.callara.displaysdk.coresdkdisplay.vast

import android.content.res.Resources

/** The Linear creative of a VAST ad: its media files, duration, skip offset, clicks and tracking. */
class SCSVastLinearCreative(
    val mediaFiles: List<SCSVastMediaFile>,
    val duration: String?,
    val skipOffset: String?,
    val clickThroughUrl: String?,
    val clickTrackingUrlList: List<String>?,
    val trackingEvents: List<SCSVastTrackingEvent>,
    val adParameters: String?,
) {
    /**
     * The progressive file of a playable type whose width is closest to the screen width, or null
     * when the creative has none.
     */
    val mostSuitableMediaFile: SCSVastMediaFile?
        get() {
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels
            return mediaFiles
                .filter { !it.url.isNullOrBlank() && it.mimeType in PLAYABLE_MIME_TYPES && it.delivery != "streaming" }
                .minByOrNull { Math.abs(it.width - screenWidth) }
        }

    private companion object {
        val PLAYABLE_MIME_TYPES = setOf("video/mp4", "video/3gpp", "video/webm")
    }
}
