package com.callara.displaysdk.uicomponent.closebutton

import android.view.View

import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize

/**
 * Close control for video ads, fed with playback status and position through
 * onPlaybackProgressToTime and with onVideoEnded.
 */
interface SASVideoCloseController {

    /**
     * Status of the ad's playback.
     */
    enum class PlaybackStatus {
        PAUSED, PLAYING
    }

    /**
     * Listener to notify when we need to close the ad.
     */
    fun interface SASVideoCloseControllerListener {
        /**
         * Triggered when manual close of the video has been requested.
         */
        fun onCloseRequested()
    }

    var videoCloseControllerListener: SASVideoCloseControllerListener?

    /**
     * Tell if we can close the ad.
     *
     * @return `true` if the close button can be clicked
     */
    fun isAdClosable(): Boolean

    /**
     * Retrieve the close button view.
     *
     * @return the close button view.
     */
    val closeButtonView: View

    /**
     * Show the close button.
     */
    fun showCloseButton()

    /**
     * Hide the close button.
     */
    fun hideCloseButton()

    /**
     * Change the size of the close button
     * @param size New size
     */
    fun setCloseButtonSize(size: SCSButtonSize)

    /**
     * This method is triggered when playback has progressed to the defined time.
     *
     * @param playbackStatus The status of the playback
     * @param playbackPosition The time (in ms) at which the playback has progressed to
     */
    fun onPlaybackProgressToTime(playbackStatus: PlaybackStatus, playbackPosition: Long)

    /**
     * This method should be triggered when the video has ended.
     */
    fun onVideoEnded()
}
