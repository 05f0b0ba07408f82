package com.callara.displaysdk.coresdkdisplay.components.remoteconfig

import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackReason
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLog

/**
 * Configuration of the display SDK for a site, fetched from the ad server: how long it stays
 * valid, the ad server and its extra ad call parameters, the remote logging and the ad feedback.
 */
class SCSRemoteConfig(
    val ttl: Int,
    val loggerConfig: LoggerConfig?,
    val smartConfig: SmartConfig,
    val creativeFeedbackConfig: CreativeFeedbackConfig?,
    val version: Int,
    val gdprApplies: String
) {
    /** IAB API frameworks the ad call declares, such as "1,2,3", null when none. */
    val iabFrameworksIfAny: String?
        get() = (smartConfig.adCallAdditionalParameters.post["iabFrameworks"] as? List<*>)?.joinToString(",")

    class SmartConfig(
        val networkId: Int,
        val adCallBaseUrl: String,
        val adCallAdditionalParameters: AdCallParameters,
        val latestSdkVersionId: Int,
        val latestSdkMessage: String
    ) {
        /** Parameters added to the query and to the body of every ad call. */
        class AdCallParameters(val get: Map<String, Any>, val post: Map<String, Any>)
    }

    /** Where and how much the SDK reports its own logs. */
    class LoggerConfig(val endPointUrl: String?, val minLogLevel: SCSRemoteLog.LogLevel, val samplingRates: Map<SCSRemoteLog.LogLevel, Int>)

    /** Where ad reports go, the reasons offered, and the page explaining an ad. */
    class CreativeFeedbackConfig(val loggerUrl: String?, val reasons: List<SCSCustomerFeedbackReason>, val whyThisAdUrl: String)
}
