package com.callara.displaysdk.coresdkdisplay.vast

/** One MediaFile of a VAST linear creative. */
class SCSVastMediaFile(
    val url: String?,
    val mimeType: String?,
    val delivery: String?,
    val width: Int,
    val height: Int,
    val bitrate: Int,
)
