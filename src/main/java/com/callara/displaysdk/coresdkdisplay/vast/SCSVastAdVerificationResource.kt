package com.callara.displaysdk.coresdkdisplay.vast

/**
 * One verification script of a VAST AdVerification: its kind, its URL, the API framework it
 * expects, whether it may run in a browser, and its MIME type for executable resources.
 */
class SCSVastAdVerificationResource(
    val type: Type,
    resource: String,
    val apiFramework: String?,
    val browserOptional: Boolean,
    val mimeType: String?,
) {
    /** URL of the script. */
    val url: String = resource

    /** Kind of verification resource. */
    enum class Type { JAVASCRIPT, EXECUTABLE }
}
