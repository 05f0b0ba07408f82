package evdarix.milibrisreader

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs [block] on [value] in [context] without dispatching: the context's thread-context elements
 * ([countOrElement]) are installed while the block runs, and the caller resumes with its result.
 */
internal suspend fun withScopedCollect(
    context: CoroutineContext,
    value: Any?,
    countOrElement: Any?,
    block: ResumableCollectorLambda,
): Any? = suspendCoroutineUninterceptedOrReturn { caller ->
    val inContext = object : Continuation<Any?> {
        override val context: CoroutineContext = context

        override fun resumeWith(result: kotlin.Result<Any?>) = caller.resumeWith(result)
    }
    val oldState = CoroutineIntrinsics.updateThreadContext(context, countOrElement)
    try {
        (suspend { block(value) }).startCoroutineUninterceptedOrReturn(inContext)
    } finally {
        CoroutineIntrinsics.restoreThreadContext(context, oldState)
    }
}
