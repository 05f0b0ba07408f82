package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import com.callara.displaysdk.util.deferredtask.SASDeferredTask

/**
 * Mutes or unmutes the video ad view.
 *
 * @param isMuted Whether the video ad view should be muted or not.
 * @param trackEvent Whether to report the events to open measurement and the life cycle or not.
 */
internal fun SASNativeVideoAdRenderer.setMuted(isMuted: Boolean, trackEvent: Boolean) {
    val videoEvent: SCSConstants.VideoEvent
    if (isMuted) {
        exoPlayer.volume = 0.0F
        videoEvent = SCSConstants.VideoEvent.MUTE
    } else {
        exoPlayer.volume = 1.0F
        videoEvent = SCSConstants.VideoEvent.UNMUTE
    }
    muteController?.isMuted = isMuted
    // Captured now so the deferred event reports the position at the mute change, not when the
    // task later runs.
    val currentTime = exoPlayer.currentPosition
    if (trackEvent) {
        val viewSession: SCSOpenMeasurementManager.AdViewSession? =
            openMeasurementManager.getSession(videoLayersController.videoFrameLayout)
        viewSession?.onVolumeChange(exoPlayer.volume)
        // The task returns false while adLifecycleController is null and true once the event has
        // been sent.
        deferredTaskExecutor.addTask(SASDeferredTask {
            adLifecycleController?.let {
                it.onVideoEvent(videoEvent, currentTime)
                true
            } ?: false
        })
    }
}
