package com.callara.displaysdk.exception

/**
 * Failure of an ad operation, with the kind of failure and an optional message.
 */
open class SASException @JvmOverloads constructor(val type: Type, message: String? = null, cause: Throwable? = null) :
    Exception(message ?: type.name, cause) {

    enum class Type {
        NO_AD,
        TIMEOUT,
        AD_CALL_ERROR,
        AD_LOADING_ERROR,
        PENDING_AD_LOADING,
        INVALID_FORMAT_TYPE,
        FAILED_TO_SHOW,
        AD_EXPANDED,
        UNKNOWN_ISSUE
    }
}
