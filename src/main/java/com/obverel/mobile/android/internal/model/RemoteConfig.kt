package com.obverel.mobile.android.internal.model

/**
 * The SDK settings read from the customer's remote config file. Every value may be absent.
 */
open class RemoteConfig(
    val consentType: String? = null,
    val customIdentifiersHashingConfig: CustomIdentifiersHashingConfig? = null,
    val eventEndpoint: String? = null,
    val queueDispatchConfig: QueueDispatchConfig? = null,
    val shouldDisableSdk: Boolean? = null,
    val customIdentifierGeneratedUUID: String? = null,
    val tcfVersion: String? = null
) {
    /** Takes each value from this config, or from [defaults] where this one has none. */
    fun withDefaults(defaults: RemoteConfig?): RemoteConfig = RemoteConfig(
        consentType ?: defaults?.consentType,
        customIdentifiersHashingConfig ?: defaults?.customIdentifiersHashingConfig,
        eventEndpoint ?: defaults?.eventEndpoint,
        queueDispatchConfig ?: defaults?.queueDispatchConfig,
        shouldDisableSdk ?: defaults?.shouldDisableSdk,
        customIdentifierGeneratedUUID ?: defaults?.customIdentifierGeneratedUUID,
        tcfVersion ?: defaults?.tcfVersion
    )
}
