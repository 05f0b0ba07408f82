package com.callara.displaysdk.adprovider

import com.callara.displaysdk.exception.SASInvalidAdException
import com.callara.displaysdk.exception.SASJSONException
import com.callara.displaysdk.model.SASAdResponse
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager

/**
 * An interface with a method of parsing an ad response and building a [SASAdResponse] object.
 */
internal interface SASAdResponseParser {

    /**
     * Parses a raw ad response and builds a [SASAdResponse] object.
     *
     * @return A [SASAdResponse] object
     * @throws [SASInvalidAdException] if the ad is invalid
     * @throws [SASJSONException] if the response could not be parsed
     */
    @Throws(SASInvalidAdException::class, SASJSONException::class)
    fun parseResponse(
        rawAdResponse: String,
        remoteLoggerManager: SASRemoteLoggerManager,
        isDsaRequired: Boolean
    ): SASAdResponse
}
