package com.callara.displaysdk.model

/**
 * An Ad response.
 */
data class SASAdResponse(
   val ads: List<SASAd>,
   val noAdUrl: String?
)
