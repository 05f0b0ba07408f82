package com.callara.displaysdk.exception

/**
 * Thrown when a mediation network had no ad to give.
 */
class SASMediationNoFillException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
