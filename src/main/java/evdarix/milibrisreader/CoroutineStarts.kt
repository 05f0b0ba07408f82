package evdarix.milibrisreader

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Starts suspending blocks on a caller's continuation, as the coroutine intrinsics do. */
object CoroutineStarts {
    /** Runs the block with the receiver until it first suspends: its result, or COROUTINE_SUSPENDED. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> startOrReturn(block: Any, receiver: Any?, completion: Continuation<T>): Any? =
        (block as suspend Any?.() -> T).startCoroutineUninterceptedOrReturn(receiver, completion)

    /** The continuation wrapped so that resuming it goes through its dispatcher. */
    @JvmStatic
    fun <T> intercepted(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()
}
