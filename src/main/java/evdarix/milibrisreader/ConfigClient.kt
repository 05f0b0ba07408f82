package evdarix.milibrisreader

import androidx.datastore.core.DataStore

/**
 * Store of the sessions configuration: its stored value as a flow, and atomic updates of it.
 */
interface ConfigClient : DataStore<CachedConfig> {
    /** Replaces the stored configuration with what [transform] makes of it. */
    suspend fun update(transform: suspend (CachedConfig) -> CachedConfig): CachedConfig = updateData(transform)
}
