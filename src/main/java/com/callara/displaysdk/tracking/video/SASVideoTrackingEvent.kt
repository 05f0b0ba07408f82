/*
 * Holds one video tracking event's name, URL, consumable flag and offset as an immutable value and
 * returns them through the SCSVideoTrackingEvent getters.
 */
package com.callara.displaysdk.tracking.video

import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSVideoTrackingEvent

data class SASVideoTrackingEvent(
    private val eventName: String,
    private val eventUrl: String,
    private val isConsumable: Boolean = false,
    private val eventOffset: Long = -1L,
) : SCSVideoTrackingEvent {
    override fun getEventName(): String {
        return eventName
    }

    override fun getEventUrl(): String {
        return eventUrl
    }

    /**
     * Returns -1 when the event was built without an offset.
     */
    override fun getEventOffset(): Long {
        return eventOffset
    }

    override fun isEventConsumable(): Boolean {
        return isConsumable
    }
}
