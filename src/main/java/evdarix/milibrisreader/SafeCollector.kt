package evdarix.milibrisreader

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands values on to [collector] only from the coroutine that collects, as a flow builder's
 * block must: an emission from another job fails.
 */
class SafeCollector(
    private val collector: FlowCollector<Any?>,
    private val collectContext: CoroutineContext,
) : FlowCollector<Any?> {
    private var lastEmissionContext: CoroutineContext? = null

    override suspend fun emit(value: Any?) {
        val current = currentCoroutineContext()
        current.ensureActive()
        if (current !== lastEmissionContext) {
            check(current[Job] === collectContext[Job]) {
                "Flow invariant is violated: emission from another coroutine is detected. " +
                    "FlowCollector is not thread-safe and concurrent emissions are prohibited."
            }
            lastEmissionContext = current
        }
        collector.emit(value)
    }

    /** Forgets the context of the last emission once the block has ended. */
    fun releaseIntercepted() {
        lastEmissionContext = null
    }
}
