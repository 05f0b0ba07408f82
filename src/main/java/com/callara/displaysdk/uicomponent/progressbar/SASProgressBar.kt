package com.callara.displaysdk.uicomponent.progressbar

import android.view.View

/**
 * [SASProgressBar] consists of an interface used to describe a progress bar in order to show
 * the overall duration of a video and update the display depending of the reported current time.
 */
interface SASProgressBar {

    /**
     * Get the [View] containing the progress bar and the related elements.
     */
    val view: View

    /**
     * Hide the progress bar in the user interface.
     */
    fun hideProgressBar()

    /**
     * Initialize the UI elements of the progress bar to match the target [duration] of the video.
     */
    fun initializeForDuration(duration: Long)

    /**
     * Update the progress bar to match the specified [time].
     */
    fun progressToTime(time: Long)

    /**
     * Show the progress bar in the user interface.
     */
    fun showProgressBar()
}
