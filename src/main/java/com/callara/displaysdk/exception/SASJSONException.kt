package com.callara.displaysdk.exception

/**
 * Thrown when the ad server's answer is not valid JSON.
 */
class SASJSONException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
