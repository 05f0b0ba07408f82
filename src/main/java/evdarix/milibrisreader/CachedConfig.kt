package evdarix.milibrisreader

/**
 * The sessions configuration as stored: when it was fetched (seconds) and how long it stays fresh
 * (seconds). Either is null until a fetch sets it.
 */
data class CachedConfig(
    val updatedAt: Long? = null,
    val cacheDuration: Int? = null,
)
