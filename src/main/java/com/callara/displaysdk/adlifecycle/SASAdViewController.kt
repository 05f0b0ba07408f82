package com.callara.displaysdk.adlifecycle

import android.view.View

/**
 * An interface which declares "public" APIs to be accessed by the [SASAdAdapter]
 */
interface SASAdViewController {

    /**
     * Must be called in order to unload the ad and dispose of related resources
     */
    fun unloadAd(placeholderView: View?)

    /**
     * Must be called on ad view click
     */
    fun onAdClicked()

    /**
     * Expands the ad view
     */
    fun expandAdView(animate: Boolean = false)

    /**
     * Collapses the ad view
     */
    fun closeAdView(animate: Boolean = false)
}
