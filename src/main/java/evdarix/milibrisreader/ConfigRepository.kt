/*
 * Keeps the latest CachedConfig from configClient's data flow in an atomic reference, filled by a
 * collector launched at construction. If config is read before that collector delivers, the first
 * value is read with a blocking call. isStale judges age from updatedAt and cacheDuration, and
 * fetchConfig writes a new value through the client.
 */
package evdarix.milibrisreader

import android.util.Log
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ConfigRepository(context: CoroutineContext, val timeSource: Clock, val configClient: ConfigClient) {

    val cachedConfig = AtomicReference<CachedConfig>()

    init {
        CoroutineScope(context).launch {
            configClient.data.collect { cachedConfig.set(it) }
        }
    }

    val config: CachedConfig
        get() {
            if (cachedConfig.get() == null) {
                // Load the stored config synchronously when the background collector has not delivered one yet.
                val loadedConfig = runBlocking { configClient.data.first() }
                // Retries until the loaded value is stored or another value appears, so a value
                // the collector stored first is kept.
                while (
                    !cachedConfig.compareAndSet(null, loadedConfig) &&
                    cachedConfig.get() == null
                ) {
                }
            }

            return cachedConfig.get()!!
        }

    val isStale: Boolean
        get() {
            val from = config.updatedAt
            val samplingRate = config.cacheDuration
            // A missing updatedAt or cacheDuration counts as stale; with updatedAt 100,
            // cacheDuration 60 and current time 160, the elapsed 60 reaches the duration, so it is
            // stale.
            return from == null || samplingRate == null || (timeSource.currentTime().value - from) >= samplingRate
        }

    suspend fun fetchConfig(newConfig: CachedConfig) {
        try {
            configClient.update { newConfig }
        } catch (e: IOException) {
            Log.w(TAG, "Failed to update config values: $e")
        }
    }

    companion object {
        internal val TAG = "FirebaseSessions"
    }
}
