package com.callara.displaysdk.exception

/**
 * Thrown when an ad could not be loaded.
 */
class SASAdLoadingException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
