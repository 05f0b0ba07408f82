package com.callara.displaysdk.adadapter

import com.callara.displaysdk.adlifecycle.SASAdViewController
import com.callara.displaysdk.exception.SASException
import com.callara.displaysdk.model.SASAdStatus

/**
 * An interface which defines the contract between a View-based ad publisher [SASAdAdapter] and
 * the lifecycle manager
 */
internal interface SASInterstitialAdapter : SASAdAdapter, SASAdViewController {

    /**
     * The listener which should be called on any shown, click, close or error event
     */
    var interstitialAdapterListener: InterstitialAdapterListener?

    /**
     * Get the current [SASAdStatus] for this adapter
     */
    val adStatus: SASAdStatus

    /**
     * Show the interstitial ad
     */
    @Throws(SASException::class)
    fun show()

    /**
     * An interface which defines the interface [SASInterstitialAdapter] => [SASAdViewController]
     */
    interface InterstitialAdapterListener {

        /**
         * Must be called when the ad has been shown
         */
        fun onInterstitialAdShown()

        /**
         * Must be called when the ad was clicked
         */
        fun onInterstitialAdClicked()

        /**
         * Must be called when the ad fails to show
         */
        fun onInterstitialAdFailedToShow(e: Exception)

        /**
         * Must be called when the ad is closed
         */
        fun onInterstitialAdClosed()
    }
}
