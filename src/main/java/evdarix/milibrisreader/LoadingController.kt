package evdarix.milibrisreader

import android.os.Handler
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job

/** Loads its content off the main thread and reports on the main handler; no file creates one. */
interface LoadingController {
    val mainHandler: Handler
    var loadJob: Job?
    fun load(continuation: Continuation<*>): Any?

    companion object {
        /** The companion itself, as compiled code reads it. */
        val companionValue: Companion get() = this
    }
}
