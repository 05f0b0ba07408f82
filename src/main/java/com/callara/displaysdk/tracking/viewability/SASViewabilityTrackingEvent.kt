package com.callara.displaysdk.tracking.viewability

import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSViewabilityTrackingEvent

/**
 * A viewability pixel of an ad: its URL is called once [eventArea] of the ad has been visible for
 * [eventExpositionTime] milliseconds.
 */
data class SASViewabilityTrackingEvent(
    private val eventName: String,
    private val eventUrl: String,
    private val isConsumable: Boolean,
    private val eventExpositionTime: Long,
    private val eventArea: Double,
) : SCSViewabilityTrackingEvent {
    override fun getEventName(): String = eventName

    override fun getEventUrl(): String = eventUrl

    override fun isEventConsumable(): Boolean = isConsumable

    override fun getEventArea(): Double = eventArea

    override fun getEventExpositionTime(): Long = eventExpositionTime
}
