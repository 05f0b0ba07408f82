package com.callara.displaysdk.tracking.viewability

import com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager.SCSViewabilityStatus

/**
 * Playback-aware viewability tracking: the position reported through playbackProgressedToTime
 * travels with viewability events.
 */
interface SASViewabilityTrackingEventManager {

    /**
     * Starts the viewability tracking.
     */
    fun startViewabilityTracking()

    /**
     * Stops the viewability tracking.
     */
    fun stopViewabilityTracking()

    /**
     * Records the current playback position, sent along with viewability events.
     * @param time The current playback position in millisecond
     */
    fun playbackProgressedToTime(time: Long)

    /**
     * Notifies the manager of a new viewability status of the view.
     */
    fun viewabilityUpdated(viewabilityStatus: SCSViewabilityStatus)
}
