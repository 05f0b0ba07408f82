package com.callara.displaysdk.exception

/**
 * Thrown when the ad call did not answer in time.
 */
class SASAdCallTimeoutException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
