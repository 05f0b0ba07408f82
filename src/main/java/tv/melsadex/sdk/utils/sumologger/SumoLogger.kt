package tv.melsadex.sdk.utils.sumologger

import org.json.JSONObject
import tv.melsadex.sdk.utils.logger.MelsadexLog
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Reports SDK events to the remote log collector at [endpoint] (none: local log only). The last
 * logger made is kept in [latestInstance] for code that has no logger of its own.
 */
class SumoLogger(private val endpoint: String?) {
    init {
        latestInstance = this
    }

    /** Logs an event from [origin] locally and sends it to the collector, off the calling thread. */
    fun b(origin: String, message: String, type: EventType, throwable: Throwable?) {
        MelsadexLog.e(origin, message, throwable)
        val url = endpoint ?: return
        val body = JSONObject()
            .put("origin", origin)
            .put("message", message)
            .put("type", type.name)
            .put("error", throwable?.toString())
            .toString()
        executor.execute {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.outputStream.use { it.write(body.toByteArray()) }
                    connection.responseCode
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                MelsadexLog.w("SumoLogger", "Could not send log: ${e.message}")
            }
        }
    }

    companion object {
        /** Kind of event reported. */
        enum class EventType { Info, Warning, Error }

        private val executor = Executors.newSingleThreadExecutor()

        @JvmStatic
        @Volatile
        var latestInstance: SumoLogger? = null
    }
}
