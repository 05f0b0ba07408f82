package com.callara.displaysdk.adrenderer

/**
 * Notifies the video close controller that the video has ended.
 */
internal suspend fun SASNativeVideoAdRenderer.onVideoEnded() {
    // Passes no position; the close controller only learns that playback ended.
    videoCloseController.onVideoEnded()
}
