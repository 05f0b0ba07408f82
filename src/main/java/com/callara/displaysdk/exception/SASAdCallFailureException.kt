package com.callara.displaysdk.exception

/**
 * Thrown when the ad call failed (network or server error).
 */
class SASAdCallFailureException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
