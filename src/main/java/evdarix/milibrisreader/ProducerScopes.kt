package evdarix.milibrisreader

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.awaitClose

/** Helpers for code running in a [ProducerScope]. */
object ProducerScopes {
    /**
     * Suspends the producer until its channel is closed or its scope cancelled, then runs
     * [onClose]. Returns the coroutine-suspended marker when it suspends.
     */
    @JvmStatic
    fun awaitClose(scope: ProducerScope, onClose: () -> Unit, continuation: Continuation<Any?>): Any? {
        val block: suspend () -> Unit = { scope.producer.awaitClose { onClose() } }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }
}
