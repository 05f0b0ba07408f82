package com.callara.displaysdk.exception

/**
 * Thrown when a parallax ad cannot be shown where it was placed.
 */
class SASInvalidParallaxAdException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
