package com.callara.displaysdk.exception

/**
 * Thrown when the adapter an ad names cannot be found or is of the wrong kind.
 */
class SASInvalidAdapterException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
