package evdarix.milibrisreader

import kotlinx.coroutines.Job

/**
 * Copies only id and generation from the config into a SharedConfig.
 */
internal fun adaptConfig(config: GioConfig): SharedConfig = SharedConfig(config.id, config.generation)

// Waits for every job in order.
internal suspend fun Array<Job>.runAllSuspending() = forEach { it.join() }
