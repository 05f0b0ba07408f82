/*
 * Makes a Flow whose collect behaviour depends on param3, while param1 and param2 hold the flows,
 * blocks or collectors that mode needs. The modes run a block before upstream, hand an upstream
 * failure to a handler, retry while a predicate allows it, guard emissions with a per-collection
 * flag, or route values through a ReaderStateCollector.
 */
package evdarix.milibrisreader

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SuspendDispatch(
    private val param3: Int,
    private val param2: Any,
    private val param1: Any,
) : Flow<Any?> {
    /**
     * This constructor takes the flow first and the mode last, and reorders them to match the
     * primary constructor.
     */
    constructor(param1: Flow<Any?>, param2: Any, param3: Int) : this(param3, param2, param1)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (param3) {
            0 -> {
                // The param2 block emits through SafeCollector first; param1 is collected into the
                // plain collector only after the block finishes and the collector is released.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (param2 as suspend (FlowCollector<Any?>) -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
                (param1 as Flow<Any?>).collect(collector)
            }

            1 -> {
                // A non-null throwable is passed, together with the collector, to the param2
                // handler; null ends collection with nothing more done.
                val throwable = AtomicHelper.runCoroutine(param1 as Flow<Any?>, collector)
                if (throwable != null) {
                    (param2 as suspend (FlowCollector<Any?>, Throwable) -> Unit).invoke(
                        collector,
                        throwable
                    )
                }
            }

            2 -> {
                // retries tells the predicate how many retries have already been granted: the
                // first failure is seen with 0, and a failure after one retry is seen with 1.
                var retries = 0L
                var exception = AtomicHelper.runCoroutine(param2 as ConcurrentFlow, collector)
                while (exception != null) {
                    val shouldRetry =
                        (param1 as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean).invoke(
                            collector,
                            exception,
                            retries
                        )
                    if (shouldRetry) {
                        retries++
                        exception = AtomicHelper.runCoroutine(param2, collector)
                    } else {
                        // When the predicate returns false, the latest failure is rethrown and
                        // collection stops.
                        throw exception
                    }
                }
            }

            3 -> {
                // A new BooleanHolder is made on each collect, so separate collections never share
                // that flag.
                val emitted = BooleanHolder()
                (param2 as SuspendDispatch).collect(
                    GuardedFlow(
                        emitted,
                        collector,
                        param1 as ActionCoroutine
                    )
                )
            }

            4 -> {
                // The predicate from param1 and mode 0 configure the collector, whose identity is
                // checked below.
                val stateCollector = ReaderStateCollector(0, param1 as suspend (Any?) -> Boolean, collector)
                try {
                    (param2 as SuspendDispatch).collect(stateCollector)
                } catch (e: AbortFlowException) {
                    // Only swallow the abort raised by our own collector
                    if (e.owner !== stateCollector) {
                        throw e
                    }
                }
            }

            else -> {
                (param1 as Flow<Any?>).collect(
                    ReaderStateCollector(
                        delegate = collector,
                        action = param2 as SuspendFunction
                    )
                )
            }
        }
    }
}
