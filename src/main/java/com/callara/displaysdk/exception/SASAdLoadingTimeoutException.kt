package com.callara.displaysdk.exception

/**
 * Thrown when an ad did not finish loading in time.
 */
class SASAdLoadingTimeoutException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
