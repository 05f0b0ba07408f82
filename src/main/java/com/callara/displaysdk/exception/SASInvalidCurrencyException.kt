package com.callara.displaysdk.exception

/**
 * Thrown when a bidding currency code is not one the SDK knows.
 */
class SASInvalidCurrencyException(message: String? = null) : Exception(message)
