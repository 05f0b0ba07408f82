package com.callara.displaysdk.bidding

import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.SASAdResponse

/**
 * Object containing all necessary information to the ad creation and the bidding result associated
 * @property adPlacement Information about the Callara Ad Placement linked to this response
 * @property price [SASBiddingAdPrice] of the won auction
 * @property formatType [SASBiddingAdFormatType] of this response
 * @property isConsumed `true` if the response has already been used.
 */
class SASBiddingAdResponse(
    val adPlacement: SASAdPlacement,
    val price: SASBiddingAdPrice,
    val formatType: SASBiddingAdFormatType,
    internal val adResponse: SASAdResponse,
    internal val creationDate: Long
) {
    /**
     * Starts false and only code inside this module can set it, so callers can read the flag but
     * never set or reset it.
     */
    var isConsumed: Boolean = false
        internal set
}
