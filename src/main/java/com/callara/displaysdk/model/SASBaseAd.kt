package com.callara.displaysdk.model

import com.callara.displaysdk.tracking.video.SASVideoTrackingEvent
import com.callara.displaysdk.tracking.viewability.SASViewabilityTrackingEvent

/**
 * The tracking part common to every ad format: the pixels fired on load, impression and click,
 * the click-through URL and the viewability and video tracking events.
 */
data class SASBaseAd(
    val impressionPixelUrls: List<String>,
    val adLoadedPixelUrls: List<String>?,
    val clickPixelUrls: List<String>?,
    val clickThroughUrl: String?,
    val viewabilityTrackingEvents: List<SASViewabilityTrackingEvent>?,
    val videoTrackingEvents: List<SASVideoTrackingEvent>?
) {
    companion object {
        /** Takes the tracking data of [ad]; a missing impression pixel list becomes empty. */
        fun createBaseAd(ad: SASAd): SASBaseAd {
            return SASBaseAd(
                ad.impressionPixelUrls ?: emptyList(),
                ad.adLoadedPixels,
                ad.clickTrackingUrls,
                ad.clickThroughUrl,
                ad.viewabilityTrackingUrls,
                ad.videoTrackingEvents
            )
        }
    }
}
