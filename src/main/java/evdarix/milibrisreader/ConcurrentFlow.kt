/*
 * Makes a Flow whose collect behaviour is chosen by param2 when collection starts, and param2 also
 * decides how param1 is cast. Modes 0 and 1 wrap the downstream collector and collect a
 * SuspendDispatch through it. Mode 2 runs a multi-step task inside a child scope. Mode 3 runs a
 * suspend block against a SafeCollector. Any other value combines an array of flows.
 */
package evdarix.milibrisreader

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.coroutineScope

internal class ConcurrentFlow(
    private val param1: Any,
    private val param2: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // A param1 that does not match the type expected by the selected mode raises
        // ClassCastException only when collect runs, not at construction.
        when (param2) {
            0 -> {
                (param1 as SuspendDispatch).collect(DataStoreFlowCollector(collector, 0))
            }
            1 -> {
                (param1 as SuspendDispatch).collect(DataStoreFlowCollector(collector, 1))
            }
            2 -> {
                // coroutineScope does not return until every coroutine the task launched has
                // finished, so collect ends only after all of its work has ended.
                coroutineScope {
                    MultiStepSuspendTask2(param1 as TimeoutCoroutine, collector, null)
                        .invoke(this)
                }
            }
            3 -> {
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (param1 as suspend (FlowCollector<Any?>) -> Unit).invoke(safeCollector)
                } finally {
                    // Running this in finally releases the collector even when the block throws or
                    // is cancelled.
                    safeCollector.releaseIntercepted()
                }
            }
            else -> {
                // Every param2 outside 0 to 3 treats param1 as an array of flows, which is passed
                // both to the combiner and to its transform.
                val flows = param1 as Array<Flow<Any?>>
                coroutineScope {
                    CombineFlow(
                        flows = flows,
                        transform = LoaderCallback(flows, 12),
                        flowCollector = collector,
                        transform2 = UrlFetchCoroutine(3, null, 1),
                        coroutineContext = null
                    ).invoke(this)
                }
            }
        }
    }
}
