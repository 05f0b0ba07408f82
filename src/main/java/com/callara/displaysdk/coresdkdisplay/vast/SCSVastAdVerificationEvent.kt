package com.callara.displaysdk.coresdkdisplay.vast

/** A tracking event of a VAST AdVerification: its name and the pixel URL to call. */
class SCSVastAdVerificationEvent(
    val eventName: String,
    val eventUrl: String,
)
