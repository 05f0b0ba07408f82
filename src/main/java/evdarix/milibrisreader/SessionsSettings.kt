package evdarix.milibrisreader

import kotlin.coroutines.Continuation

/** Session settings from local and remote sources; no file creates one. */
interface SessionsSettings {
    val localSettings: SessionSettingsSource
    val remoteSettings: SessionSettingsSource
    fun updateSettings(continuation: Continuation<*>): Any?
}
