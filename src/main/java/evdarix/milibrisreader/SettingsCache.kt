package evdarix.milibrisreader

import kotlin.coroutines.Continuation

/**
 * The session settings last fetched from the server.
 */
class SettingsCache {
    @Volatile
    var configs: SessionConfigs? = null
        private set

    /** Replaces the stored settings; completes at once, so it never suspends. */
    fun updateConfigs(configs: SessionConfigs, continuation: Continuation<*>): Any? {
        this.configs = configs
        return Unit
    }
}
