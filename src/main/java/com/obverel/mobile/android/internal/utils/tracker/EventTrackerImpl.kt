package com.obverel.mobile.android.internal.utils.tracker

import com.obverel.mobile.android.internal.managers.OpePreferenceManager
import com.obverel.mobile.android.internal.utils.Encryptor
import com.obverel.mobile.android.internal.utils.Logger
import com.obverel.mobile.android.internal.utils.customproperties.CustomPropertiesProvider
import com.obverel.mobile.android.internal.utils.eventqueue.EventQueue
import com.obverel.mobile.android.internal.utils.gdpr.ConsentManager
import com.obverel.mobile.android.internal.utils.remoteconfig.RemoteConfigProvider
import com.obverel.mobile.android.internal.utils.userid.UserIdProvider

/**
 * Builds each event from the user id, the device, the custom properties and the call's own keys
 * and data. Nothing is queued while the SDK is disabled or the user has not consented; keys the
 * remote config asks to hash are sent hashed.
 */
class EventTrackerImpl(
    private val remoteConfigProvider: RemoteConfigProvider,
    private val eventQueue: EventQueue,
    private val userIdProvider: UserIdProvider,
    private val deviceInfoRetriever: DeviceInfoRetriever,
    private val customPropertiesProvider: CustomPropertiesProvider,
    private val consentManager: ConsentManager
) : EventTracker {

    override fun track(eventName: String, keys: Map<String, String>, data: Map<String, Any>, sendNow: Boolean) {
        if (!OpePreferenceManager.isOpeEnabled || !consentManager.hasTrackingConsent()) {
            Logger.d("Event $eventName not tracked")
            return
        }
        val hashing = remoteConfigProvider.getRemoteConfig()?.customIdentifiersHashingConfig
        val identifiers = keys.mapValues { (type, value) ->
            if (hashing?.shouldHash(type) == true) Encryptor.encrypt(value) else value
        }
        val payload = LinkedHashMap<String, Any>()
        payload["event"] = eventName
        payload["timestamp"] = System.currentTimeMillis()
        payload["userId"] = userIdProvider.getUserId()
        OpePreferenceManager.loginId?.let { payload["loginId"] = it }
        payload["device"] = deviceInfoRetriever.getDeviceInfo()
        payload["identifiers"] = identifiers
        payload.putAll(customPropertiesProvider.getAll())
        payload.putAll(data)
        Logger.logEventPayload(eventName, payload)
        eventQueue.enqueue(payload)
        if (sendNow) {
            eventQueue.dispatch()
        }
    }
}
