package com.obverel.mobile.android.external.exception

/**
 * Error the SDK hands to the app, wrapping the failure that caused it.
 */
class OpeException(message: String? = null, cause: Throwable? = null) : Exception(message ?: cause?.message, cause)
