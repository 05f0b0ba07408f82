package com.callara.displaysdk.bidding

import com.callara.displaysdk.model.SASAdFormatType

/**
 * Ad format types available
 */
enum class SASBiddingAdFormatType {
    /**
     * Corresponds to the 'Banner ad' format
     */
    BANNER,
    /**
     * Corresponds to the 'Interstitial ad' format
     */
    INTERSTITIAL,
    /**
     * Corresponds to the 'Unknown ad' format
     */
    UNKNOWN,
    ;
    /**
     * UNKNOWN, and any entry added later without its own branch, falls through to
     * SASAdFormatType.UNKNOWN.
     */
    internal fun toInternalFormatType(): SASAdFormatType = when (this) {
        BANNER -> SASAdFormatType.BANNER
        INTERSTITIAL -> SASAdFormatType.INTERSTITIAL
        else -> SASAdFormatType.UNKNOWN
    }
}
