package com.callara.displaysdk.adloading

import com.callara.displaysdk.adadapter.SASAdAdapter
import com.callara.displaysdk.bidding.SASBiddingAdResponse
import com.callara.displaysdk.exception.SASException
import com.callara.displaysdk.model.SASAdAdapterCustomizationFactories
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.SASAdResponse

/**
 * Defines the contract for loading ads.
 */
public interface SASAdLoadingManager {

    /**
     * Ad loading method which accepts a given [SASAdPlacement].
     * @param adPlacement The [SASAdPlacement] that contains all the state relevant for the ad loading
     * @param expectedAdapterInterface The expected ad adapter interface
     * @param expectedFormatTypes A list of expected [SASAdFormatType] values
     * @param adAdapterCustomizationFactories Optional [SASAdAdapterCustomizationFactories], whose purpose is to override some of the ad adapters
     * @return A render-able ad adapter
     */
    public suspend fun <T: SASAdAdapter> loadAd(
        adPlacement: SASAdPlacement,
        expectedAdapterInterface: Class<T>,
        expectedFormatTypes: List<SASAdFormatType>,
        adAdapterCustomizationFactories: SASAdAdapterCustomizationFactories? = null
    ): T

    /**
     * Bidding ad loading method which accepts a given [SASAdPlacement] and a list of expected ad formats.
     * The result can be converted into a render-able ad adapter by calling [renderBiddingAd] method.
     *
     * @param adPlacement The [SASAdPlacement] that contains all the state relevant for the ad loading
     * @param expectedFormatTypes A list of expected [SASAdFormatType] values
     * @return A [SASAdResponse] containing the bid data
     * @throws [SASException] if something went wrong during the ad loading
     */
    @Throws(SASException::class)
    public suspend fun loadBiddingAd(
        adPlacement: SASAdPlacement,
        expectedFormatTypes: List<SASAdFormatType>,
    ): SASAdResponse

    /**
     * Converts a [SASBiddingAdResponse] into a render-able ad adapter.
     *
     * @param biddingAdResponse The [SASBiddingAdResponse] containing the bid data from [loadBiddingAd]
     * @param expectedAdapterInterface The expected ad adapter interface
     * @return A render-able ad adapter of type [T]
     */
    public suspend fun <T: SASAdAdapter> renderBiddingAd(
        biddingAdResponse: SASBiddingAdResponse,
        expectedAdapterInterface: Class<T>
    ): T
}
