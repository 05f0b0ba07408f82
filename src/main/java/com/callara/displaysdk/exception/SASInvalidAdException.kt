package com.callara.displaysdk.exception

/**
 * The ad received lacks what its format needs, or is of another format than the one asked.
 */
class SASInvalidAdException(message: String?, val noAdUrl: String? = null) : Exception(message)
