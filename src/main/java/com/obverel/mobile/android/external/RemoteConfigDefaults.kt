package com.obverel.mobile.android.external

import com.obverel.mobile.android.internal.model.CustomIdentifiersHashingConfig
import com.obverel.mobile.android.internal.model.QueueDispatchConfig
import com.obverel.mobile.android.internal.model.RemoteConfig

/**
 * Values the SDK uses for the remote config properties until, or unless, the remote config
 * supplies them.
 */
class RemoteConfigDefaults(
    consentType: String? = null,
    tcfVersion: String? = null,
    customIdentifiersHashingConfig: CustomIdentifiersHashingConfig? = null,
    eventEndpoint: String? = null,
    queueDispatchConfig: QueueDispatchConfig? = null,
    shouldDisableSdk: Boolean? = null,
    customIdentifierGeneratedUUID: String? = null
) : RemoteConfig(
    consentType,
    customIdentifiersHashingConfig,
    eventEndpoint,
    queueDispatchConfig,
    shouldDisableSdk,
    customIdentifierGeneratedUUID,
    tcfVersion
)
