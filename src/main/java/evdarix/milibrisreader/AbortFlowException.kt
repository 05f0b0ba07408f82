package evdarix.milibrisreader

import kotlin.coroutines.cancellation.CancellationException

/**
 * Thrown by a flow collector that needs no more elements, to stop the flow early; [owner] is the
 * collector, so only it swallows the exception.
 */
class AbortFlowException(val owner: Any) : CancellationException("Flow was aborted, no more elements needed") {
    override fun fillInStackTrace(): Throwable = this
}
