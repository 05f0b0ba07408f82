package com.callara.displaysdk.exception

/**
 * Thrown when a mediation network failed to give an ad.
 */
class SASMediationErrorException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
