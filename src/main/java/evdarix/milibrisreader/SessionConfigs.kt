package evdarix.milibrisreader

/**
 * Session settings fetched from the server: whether sessions are sent, their sampling rate, the
 * background time after which a new session starts (seconds), how long the settings stay valid
 * (seconds) and when they were fetched (milliseconds). Unset values are null.
 */
data class SessionConfigs(
    val sessionsEnabled: Boolean?,
    val sessionSamplingRate: Double?,
    val sessionTimeoutSeconds: Int?,
    val cacheDurationSeconds: Int?,
    val cacheUpdatedTimeMs: Long?,
)
