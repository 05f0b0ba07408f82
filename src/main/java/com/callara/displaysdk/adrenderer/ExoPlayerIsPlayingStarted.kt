package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants

/**
 * Reports the impression and video start to the ad lifecycle controller and to the open
 * measurement session, if any.
 */
internal suspend fun SASNativeVideoAdRenderer.onIsPlayingChangedStarted(
    adLifecycleController: SASAdLifecycleController
) {
    adLifecycleController.onImpression()
    adLifecycleController.onVideoEvent(SCSConstants.VideoEvent.START, exoPlayer.currentPosition)

    // Without a session, the lifecycle impression and start are still reported; only the
    // measurement calls are skipped.
    val openMeasurementSession =
        openMeasurementManager.getSession(videoLayersController.videoFrameLayout)
            ?: return
    openMeasurementSession.onImpression()
    openMeasurementSession.onVideoStart(
        exoPlayer.duration / 1000f,
        exoPlayer.volume
    )
}
