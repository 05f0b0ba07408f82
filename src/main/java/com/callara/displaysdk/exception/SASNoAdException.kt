package com.callara.displaysdk.exception

/**
 * Thrown when the ad server returned no ad.
 */
class SASNoAdException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
