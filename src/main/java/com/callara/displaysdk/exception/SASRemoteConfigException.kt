package com.callara.displaysdk.exception

/**
 * Thrown when the SDK's remote configuration could not be read.
 */
class SASRemoteConfigException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
