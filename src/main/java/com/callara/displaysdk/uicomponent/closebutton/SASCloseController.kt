package com.callara.displaysdk.uicomponent.closebutton

import android.view.View

/**
 * Ties the close button to two countdowns: the ad duration and the delay before closing is
 * allowed.
 */
interface SASCloseController {

    fun interface SASCloseControllerListener {
        fun onCloseRequested()
    }

    /**
     * Listener to notify when we need to close the ad.
     */
    var closeControllerListener: SASCloseControllerListener?

    /**
     * Tell if we can close the ad.
     *
     * @return true if the close button can be clicked
     */
    fun isAdClosable(): Boolean

    /**
     * Retrieve the close button view.
     *
     * @return the close button view.
     */
    fun getCloseButtonView(): View

    /**
     * Pause all running countdowns (duration of the ad and delay before we can close it).
     */
    fun pauseCountDown()

    /**
     * Resume all paused countdowns (duration of the ad and delay before we can close it).
     */
    fun resumeCountDown()

    /**
     * Show the close button.
     */
    fun showCloseButton()

    /**
     * Hide the close button.
     */
    fun hideCloseButton()
}
