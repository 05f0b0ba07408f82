package com.callara.displaysdk.adadapter

import android.content.Context
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.exception.SASInvalidAdException
import com.callara.displaysdk.exception.SASInvalidNativeAdViewBinderException
import com.callara.displaysdk.exception.SASInvalidParallaxAdException
import com.callara.displaysdk.model.SASAd
import com.callara.displaysdk.model.SASAdAdapterCustomizationFactories
import com.callara.displaysdk.model.SASAdInfo
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager

/**
 * Interface that allows to attach a custom adapter to the SDK
 */
internal interface SASAdAdapter {

    /**
     * Contains the meta data of an ad such as the assets needed to display it.
     */
    val adInfo: SASAdInfo

    /**
     * Called before the ad is played and rendered so that listeners can be attached to the
     * different components (ex: CloseButton)
     * @param adLifecycleController: Class wrapping the ad components
    */
    fun onAdLifecycleConfigured(adLifecycleController: SASAdLifecycleController)

    /**
     * Called to load the given ad.
     * Throws if the ad cannot be handled by this adapter.
    */
    @Throws(
        SASInvalidAdException::class,
        SASInvalidNativeAdViewBinderException::class,
        SASInvalidParallaxAdException::class
    )
    suspend fun loadAd(
        context: Context,
        ad: SASAd,
        remoteLoggerManager: SASRemoteLoggerManager,
        openMeasurementManager: SCSOpenMeasurementManager,
        customerFeedbackController: SCSCustomerFeedbackController,
        contextInfo: SASContextInfo,
        adAdapterCustomizationFactories: SASAdAdapterCustomizationFactories? = null
    )

    /***
     * Called to clean the Adapter before release
     */
    fun onDestroy()
}
