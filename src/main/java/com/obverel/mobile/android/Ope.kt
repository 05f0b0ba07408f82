package com.obverel.mobile.android

import android.content.Context
import com.obverel.mobile.android.external.RemoteConfigDefaults
import com.obverel.mobile.android.internal.di.OpeServiceLocator
import com.obverel.mobile.android.internal.managers.OpePreferenceManager
import com.obverel.mobile.android.internal.utils.audiences.AudiencesListener

/**
 * Entry point of the audience SDK: started once by the app, then used to track page views, set
 * the properties sent with them, log the user in or out and fetch the user's audiences.
 */
object Ope {

    /** The customer id given to [start]. */
    @JvmStatic
    var clientId: String = ""
        private set

    /** When true the SDK writes its logs to the console. */
    @JvmStatic
    var shouldLogToConsole: Boolean = false

    private var started = false

    @JvmStatic
    fun start(
        applicationContext: Context,
        customerId: String,
        biddingEnabled: Boolean,
        remoteFlagsDefaults: RemoteConfigDefaults,
        freeCookieDisabled: Boolean,
        isPinningEnabled: Boolean = true
    ) {
        clientId = customerId
        OpePreferenceManager.init(applicationContext)
        OpeServiceLocator.init(applicationContext, isPinningEnabled, customerId, remoteFlagsDefaults)
        started = true
        OpeServiceLocator.provideRemoteConfigProvider().fetchRemoteConfig()
        OpeServiceLocator.provideInitSdkTracker().trackInit()
    }

    /** Stops all tracking, audience fetches and property changes until the next [start]. */
    @JvmStatic
    fun disable() {
        started = false
    }

    @JvmStatic
    fun fetchAudiences(url: String, listener: AudiencesListener) {
        if (!started) return
        OpeServiceLocator.provideAudienceRetriever()
            .fetchAudiences(OpeServiceLocator.provideUserIdProvider().getUserId(), url, listener)
    }

    @JvmStatic
    fun <K> trackPageView(name: String, keys: Map<K, String>, datas: Map<String, Any>, sendNow: Boolean) {
        if (!started) return
        OpeServiceLocator.provideEventTracker()
            .track(name, keys.mapKeys { it.key.toString() }, datas, sendNow)
    }

    @JvmStatic
    fun setCustomProperty(key: String, value: String?) {
        if (!started) return
        OpeServiceLocator.provideCustomPropertiesProvider().setCustomProperty(key, value)
    }

    @JvmStatic
    fun clearAllCustomProperties() {
        if (!started) return
        OpeServiceLocator.provideCustomPropertiesProvider().clearAll()
    }

    /** Sends later events with the given login id, of the given identifier type. */
    @JvmStatic
    fun login(loginId: String, identifierType: String) {
        if (!started) return
        OpePreferenceManager.loginId = loginId
        OpeServiceLocator.provideCustomPropertiesProvider().setCustomProperty("loginIdType", identifierType)
    }

    @JvmStatic
    fun logout() {
        if (!started) return
        OpePreferenceManager.loginId = null
        OpeServiceLocator.provideCustomPropertiesProvider().setCustomProperty("loginIdType", null)
    }
}
