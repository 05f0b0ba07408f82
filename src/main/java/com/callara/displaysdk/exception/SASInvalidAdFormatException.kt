package com.callara.displaysdk.exception

/**
 * Thrown when the ad's format is not the one the placement expects.
 */
class SASInvalidAdFormatException(message: String? = null, cause: Throwable? = null, val noAdUrl: String? = null) : Exception(message, cause)
