/*
 * Declares the single call that reports a video event at a given time.
 */
package com.callara.displaysdk.tracking.video

import com.callara.displaysdk.coresdkdisplay.util.SCSConstants

internal interface SASVideoTrackingEventManager {
    fun trackVideoEvent(videoEvent: SCSConstants.VideoEvent, time: Long)
}
