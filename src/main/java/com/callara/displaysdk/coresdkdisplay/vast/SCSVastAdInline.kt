package com.callara.displaysdk.coresdkdisplay.vast

import com.callara.displaysdk.coresdkdisplay.util.SCSTimeUtil
import com.callara.displaysdk.tracking.video.SASVideoTrackingEvent
import com.callara.displaysdk.tracking.viewability.SASViewabilityTrackingEvent

/**
 * An InLine VAST ad with everything its wrappers added: impressions, error pixels, linear
 * creatives, tracking and viewability events and ad verifications.
 */
class SCSVastAdInline(
    val impressionUrls: List<String>,
    val errorUrls: List<String>,
    val linearCreatives: List<SCSVastLinearCreative>,
    vastViewabilityEvents: List<SCSVastViewabilityEvent>,
    val adVerification: List<SCSVastAdVerification>,
) {
    /** Video events of the first linear creative, with their time offsets resolved. */
    val videoTrackingEvents: List<SASVideoTrackingEvent>
        get() {
            val creative = linearCreatives.firstOrNull() ?: return emptyList()
            val duration = creative.duration?.let { SCSTimeUtil.parseDurationTimeOffset(it).toLong() } ?: -1L
            SCSVastTrackingEventFactory(creative.trackingEvents, duration)
            return creative.trackingEvents.map { SASVideoTrackingEvent(it.eventName, it.eventUrl, it.isEventConsumable, it.eventOffset) }
        }

    /** VAST viewability events, measured on the MRC video standard: half the player for 2 seconds. */
    val viewabilityTrackingEvents: List<SASViewabilityTrackingEvent> =
        vastViewabilityEvents.map { SASViewabilityTrackingEvent(it.eventName, it.eventUrl, it.isEventConsumable, 2000L, 0.5) }
}
