package evdarix.milibrisreader

import java.util.Locale

/**
 * Turns an error message of the in-read ad SDK into the mediation error code reported for it:
 * 3 no ad to show, 2 network failure, 1 invalid request, 0 anything else (internal error).
 */
object ErrorCodeMapper {
    @JvmStatic
    fun fromMessage(message: String?): Int {
        val text = message?.lowercase(Locale.ROOT) ?: return 0
        return when {
            "no ad" in text || "no fill" in text || "nofill" in text -> 3
            "network" in text || "timeout" in text || "timed out" in text -> 2
            "invalid" in text -> 1
            else -> 0
        }
    }

    @JvmStatic
    fun codeFor(message: String?): Int = fromMessage(message)

    @JvmStatic
    fun toErrorCode(message: String?): Int = fromMessage(message)
}
