package evdarix.milibrisreader

import java.util.concurrent.CancellationException

/**
 * Thrown from inside a flow collector to stop the upstream flow early; [owner] is the collector
 * that threw it, so the catch can tell its own abort from another one.
 */
class FlowAbortedException(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed") {
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
