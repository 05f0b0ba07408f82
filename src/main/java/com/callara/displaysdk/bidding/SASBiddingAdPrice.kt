package com.callara.displaysdk.bidding

/**
 * Ad prices
 * @property cpm CPM (Cost per 1000 impressions) of the won auction
 * @property currency [SASBiddingCurrency] of the won auction
 */
data class SASBiddingAdPrice(
    val cpm: Double,
    val currency: SASBiddingCurrency,
)
