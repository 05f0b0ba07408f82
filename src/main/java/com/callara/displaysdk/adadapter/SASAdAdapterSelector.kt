package com.callara.displaysdk.adadapter

import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.model.SASAd
import com.callara.displaysdk.model.SASAdAdapterCustomizationFactories
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager

/**
 * The Class parameter carries T at runtime, because generic types are erased on the JVM. This lets
 * the response be typed with the requested adapter interface. Earlier entries in ads take priority
 * over later ones. Like loadAd, selection suspends, and implementations inherit the null default
 * for customization factories.
 */
internal interface SASAdAdapterSelector {
    /**
     * Called to create an [SASAdAdapter] instance.
     * The order of the [ads] list defines the priority for their compatible [SASAdAdapter].
     * The [expectedAdapterInterface] specifies the adapter interface to use.
     * @param expectedAdapterInterface The type of [SASAdAdapter] interface to search for.
     * @param ads The list of [SASAd] objects representing the ads to be checked for compatibility with the adapter.
     * @param remoteLoggerManager The remote logger manager for logging events.
     * @param openMeasurementManager The manager for Open Measurement.
     * @param customerFeedbackController The controller for customer feedback.
     * @param contextInfo The contextual information for the ad.
     * @param adAdapterCustomizationFactories Customization factories for the ad adapter, or null if not provided.
     * @return A response indicating the result of the selection operation
     */
    suspend fun <T : SASAdAdapter> selectAdapter(
        expectedAdapterInterface: Class<T>,
        ads: List<SASAd>,
        remoteLoggerManager: SASRemoteLoggerManager,
        openMeasurementManager: SCSOpenMeasurementManager,
        customerFeedbackController: SCSCustomerFeedbackController,
        contextInfo: SASContextInfo,
        adAdapterCustomizationFactories: SASAdAdapterCustomizationFactories? = null
    ): SASAdAdapterSelectorResponse<T>
}
