package com.callara.displaysdk.coresdkdisplay.vast

/**
 * A VAST AdVerification entry: the measurement vendor, its verification scripts, the tracking
 * events to fire when verification cannot run, and the parameters handed to the scripts.
 */
class SCSVastAdVerification(
    val vendor: String?,
    verificationResources: List<SCSVastAdVerificationResource>,
    val trackingEvents: List<SCSVastAdVerificationEvent>,
    val verificationParameters: String?,
) {
    val resources: List<SCSVastAdVerificationResource> = verificationResources
}
