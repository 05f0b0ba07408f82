package com.callara.displaysdk.adadapter

import android.view.View
import com.callara.displaysdk.model.SASNativeAdAssets

/**
 * An interface which defines the contract between a native Ad publisher [SASAdAdapter] and
 * the [SASAdLoadingManager]
 */
internal interface SASNativeAdAdapter : SASAdAdapter {

    /**
     * Gets the native ad assets
     */
    fun getNativeAdAssets(): SASNativeAdAssets

    /**
     * Gets the native ad view
     */
    fun getNativeAdView(): View

}
