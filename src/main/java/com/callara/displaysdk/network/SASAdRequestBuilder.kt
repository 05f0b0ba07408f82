/*
 * Contract for producing an ad call's URL and POST parameter map.
 */
package com.callara.displaysdk.network

import org.json.JSONException

internal interface SASAdRequestBuilder {

    @Throws(JSONException::class)
    fun buildPostParameters(): Map<String, Any>
    fun buildUrl(): String
}
