package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants

/**
 * Notifies the VPAID ad life cycle that the video ad has been loaded.
 *
 * @param adLifecycleController The life cycle controller to notify.
 */
internal fun SASVpaidAdRenderer.notifyAdLoaded(adLifecycleController: SASAdLifecycleController) {
    // Sends LOADED with the renderer's currentPosition as the event time.
    adLifecycleController.onVideoEvent(SCSConstants.VideoEvent.LOADED, currentPosition)
}
