package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants

/**
 * Notifies the video ad life cycle that it has been loaded.
 *
 * @param adLifecycleController The life cycle controller to notify.
 */
internal fun SASNativeVideoAdRenderer.notifyVideoLoaded(adLifecycleController: SASAdLifecycleController) {
    // Sends LOADED with the player's current position, in milliseconds, as the event time.
    adLifecycleController.onVideoEvent(SCSConstants.VideoEvent.LOADED, exoPlayer.currentPosition)
}
