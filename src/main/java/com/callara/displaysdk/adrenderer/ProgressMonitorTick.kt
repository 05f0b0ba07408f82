package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import com.callara.displaysdk.uicomponent.closebutton.SASVideoCloseController

/**
 * Runs one progress monitor tick: forwards the playback position to the controllers and
 * fires every quartile event reached so far.
 */
internal suspend fun SASNativeVideoAdRenderer.progressMonitorTick() {
    // Playback position as a fraction of the duration, e.g. 2,500 ms of 10,000 ms gives 0.25,
    // which reaches a 0.25 key.
    val progression =
        exoPlayer.currentPosition.toDouble() / exoPlayer.duration
    videoLayersController.onProgressMonitorTick(progressMonitorTaskPeriod)

    adLifecycleController?.playbackProgressedToTime(
        time = exoPlayer.currentPosition
    )
    progressBarController?.progressToTime(time = exoPlayer.currentPosition)
    videoCloseController.onPlaybackProgressToTime(
        playbackStatus = SASVideoCloseController.PlaybackStatus.PLAYING,
        playbackPosition = exoPlayer.currentPosition
    )
    // Quartiles are keyed by their position as a fraction of the duration
    val quartilesToProcess =
        quartilesMap.filter { it.key <= progression }
    quartilesToProcess.forEach { (timePercent, videoEvent) ->
        adLifecycleController?.onVideoEvent(videoEvent, exoPlayer.currentPosition)
        // Removed once fired, so later ticks never send it again.
        quartilesMap.remove(timePercent)

        val openMeasurementSession =
            openMeasurementManager.getSession(videoLayersController.videoFrameLayout) ?: return@forEach
        when (videoEvent) {
            SCSConstants.VideoEvent.FIRST_QUARTILE -> openMeasurementSession.onVideoFirstQuartile()
            SCSConstants.VideoEvent.MIDPOINT -> openMeasurementSession.onVideoMidPoint()
            SCSConstants.VideoEvent.THIRD_QUARTILE -> openMeasurementSession.onVideoThirdQuartile()
            else -> {}
        }
    }
}
