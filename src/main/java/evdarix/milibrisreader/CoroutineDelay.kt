package evdarix.milibrisreader

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Delays a coroutine written as a state machine, which passes its own continuation. */
object CoroutineDelay {
    /** Suspends [continuation]'s coroutine for [timeMillis]; returns the suspended marker while it waits. */
    @JvmStatic
    fun delay(timeMillis: Long, continuation: Continuation<Any?>): Any? {
        val block: suspend () -> Unit = { kotlinx.coroutines.delay(timeMillis) }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }
}
