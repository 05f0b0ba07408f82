package evdarix.milibrisreader

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Logs a new session through the publisher, as a job of its own. */
class LogSessionTask(val publisher: SessionEventPublisher, val details: SessionDetails, completion: Continuation<*>?) : BinaryFunction {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val block: suspend () -> Unit = { publisher.logSession(details) }
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }
}
