/*
 * Extends the core viewability event manager so that viewable and view-count events also carry the
 * most recently reported playback position, in seconds. playbackProgressedToTime only stores the
 * position, and getVariablesForEvent reads it whenever an event's variables are built.
 */
package com.callara.displaysdk.tracking.viewability

import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSTrackingEventFactory
import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSViewabilityTrackingEvent
import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSViewabilityTrackingEventManager
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import kotlin.math.max

class SASViewabilityTrackingEventManagerImpl(
    eventFactory: SCSTrackingEventFactory
) : SCSViewabilityTrackingEventManager(eventFactory, hashMapOf()),
    SASViewabilityTrackingEventManager {

    /**
     * Current progress time in milliseconds.
     */
    private var progressTime = -1L

    override fun getVariablesForEvent(event: SCSViewabilityTrackingEvent): MutableMap<String, String> {
        val variablesMap = super.getVariablesForEvent(event)
        // progressTime stays -1 until a position is reported, so events before playback get no
        // num1 entry; a position of 2500 ms yields "2.5".
        if (progressTime >= 0L
            && (SCSConstants.ViewabilityEvent.VIEWABLE.toString() == event.eventName || SCSConstants.SmartMetric.VIEWCOUNT.toString() == event.eventName)
        ) {
            // Here, we calculate the corresponding progress time in seconds for the record when the viewability condition is met.
            variablesMap["num1={0}&"] = (max(progressTime, 0L) / 1000.0).toString()
        }
        return variablesMap
    }

    override fun playbackProgressedToTime(time: Long) {
        progressTime = time
    }
}
