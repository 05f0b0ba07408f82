package com.obverel.mobile.android.public_

import com.obverel.mobile.android.internal.model.CustomIdentifiersHashingConfig
import com.obverel.mobile.android.internal.model.QueueDispatchConfig
import com.obverel.mobile.android.internal.model.RemoteConfig

/**
 * Holds default values for remote config properties.
 */
class RemoteConfigDefaults(
        consentType: String? = null,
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
)
