package evdarix.milibrisreader

import android.util.Log

/**
 * Logger of the ad code: writes to the Android log under the "Ads" tag, or under the tag given.
 * Levels follow the callers' numbering: 1 error, 2 info, 3 warning, 4 debug.
 */
object AdLogger {
    private const val TAG = "Ads"

    /** Lowest Android log priority written. */
    @JvmField
    var level: Int = Log.INFO

    @JvmField
    val LEVEL: Int = Log.INFO

    @JvmStatic
    val instance: AdLogger
        get() = this

    @JvmStatic
    val shared: AdLogger
        get() = this

    private fun priority(kind: Int): Int = when (kind) {
        1 -> Log.ERROR
        3 -> Log.WARN
        4 -> Log.DEBUG
        else -> Log.INFO
    }

    /** Writes [message] at the given level. */
    fun log(kind: Int, message: String) {
        val priority = priority(kind)
        if (priority >= level) {
            Log.println(priority, TAG, message)
        }
    }

    /** Writes [message] and the stack of [error] at the given level; [source] is unused. */
    @JvmStatic
    fun log(kind: Int, source: Int, message: String, error: Throwable?) {
        log(kind, if (error == null) message else message + "\n" + Log.getStackTraceString(error))
    }

    /** Writes an error under [tag]. */
    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun info(message: String) = log(2, message)

    @JvmStatic
    fun warn(message: String) = log(3, message)

    @JvmStatic
    fun debug(message: String) = log(4, message)

    @JvmStatic
    fun error(message: String, error: Throwable?) = log(1, 0, message, error)
}
