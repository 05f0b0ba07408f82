package evdarix.milibrisreader

import kotlinx.coroutines.CoroutineScope

/** Collects the actions sent over the storage bridge with an [ActionHandler]; never returns. */
internal fun collectBridgeActions(foundation: AppconsentFoundation): suspend CoroutineScope.() -> Nothing = {
    foundation.lazyStorage.value.bridge.channel.collect(ActionHandler(foundation, 0))
}

/** Runs the check-for-update call with the configured app key and the stored user id. */
internal fun checkForUpdateBlock(foundation: AppconsentFoundation): suspend CoroutineScope.() -> Any? = {
    val consentApi = foundation.lazyLogger.value
    val consentState = foundation.lazyConsentState.value
    val appkey: String = consentState.config.getAppkey()
    val uuid = PrefsReader.readString(foundation.lazyExternalIds.value.prefStore.preferences, "uuid", null) ?: ""
    val cfuUrl = consentState.remoteConfig.readString("sfbx_current_cfu", "getCFU")
    consentApi.executeCfu(ConsentParams(appkey, uuid), cfuUrl)
}
