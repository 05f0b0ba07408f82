package tv.melsadex.sdk.utils.logger

import android.util.Log

/**
 * Logger of the in-read video SDK, writing to logcat under the caller's tag.
 */
object MelsadexLog {

    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
