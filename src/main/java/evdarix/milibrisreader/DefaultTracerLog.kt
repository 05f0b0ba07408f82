package evdarix.milibrisreader

import android.util.Log

/**
 * Default logger of the consent SDK: writes to logcat under the tag "SFBX", prefixing each
 * message with the caller's tag.
 */
class DefaultTracerLog(val config: LogConfig, val writer: TracerWriter) : TracerLog {

    /** Writes [msg] at [priority] (a [Log] level), followed by the stack trace of [throwable] if any. */
    fun log(priority: Int, tag: String?, msg: String, throwable: Throwable?) {
        val text = format(tag, msg)
        Log.println(priority, "SFBX", if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
    }

    companion object {
        /** "[tag] msg", or the message alone without a tag. */
        @JvmStatic
        fun format(tag: String?, msg: String): String = if (tag.isNullOrEmpty()) msg else "[$tag] $msg"
    }
}
