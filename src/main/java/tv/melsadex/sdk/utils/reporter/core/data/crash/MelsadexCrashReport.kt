package tv.melsadex.sdk.utils.reporter.core.data.crash

import com.google.gson.Gson

/**
 * A crash of the in-read video SDK as written to disk: the exception, its message and stack
 * trace, and when it happened.
 */
internal class MelsadexCrashReport(
    val exception: String,
    val message: String?,
    val stackTrace: String,
    val timestamp: Long,
) {
    companion object {
        /** Serializer of the reports written to file. */
        val json: Gson = Gson()
    }
}
