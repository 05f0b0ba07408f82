package evdarix.milibrisreader

import kotlin.coroutines.Continuation

/** An open session a holder releases; no file creates one, so the release is only declared. */
interface SessionImpl {
    fun release(reason: Any?, continuation: Continuation<*>): Any?
}
