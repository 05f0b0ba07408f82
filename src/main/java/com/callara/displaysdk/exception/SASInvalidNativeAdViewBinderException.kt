package com.callara.displaysdk.exception

/**
 * Thrown when a native ad cannot be bound to the app's view.
 */
class SASInvalidNativeAdViewBinderException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
