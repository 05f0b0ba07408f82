package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants

/**
 * Reports the complete video event to the ad lifecycle controller.
 */
internal suspend fun SASNativeVideoAdRenderer.onPlaybackCompleted(
    adLifecycleController: SASAdLifecycleController
) {
    // Only the lifecycle controller is told here; no measurement session call is made.
    adLifecycleController.onVideoEvent(SCSConstants.VideoEvent.COMPLETE, exoPlayer.currentPosition)
}
