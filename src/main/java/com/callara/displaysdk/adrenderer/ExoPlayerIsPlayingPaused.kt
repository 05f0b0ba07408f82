package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.uicomponent.closebutton.SASVideoCloseController

/**
 * Reports the paused playback state and current position to the video close controller.
 */
internal suspend fun SASNativeVideoAdRenderer.onIsPlayingChangedPaused() {
    // Same call as each progress tick, but with PAUSED status instead of PLAYING.
    videoCloseController.onPlaybackProgressToTime(
        playbackStatus = SASVideoCloseController.PlaybackStatus.PAUSED,
        playbackPosition = exoPlayer.currentPosition
    )
}
