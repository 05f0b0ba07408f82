package evdarix.milibrisreader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * A cold flow whose body is a block object; kind names the block: 2 a TimeoutBlock, 3 a
 * CoreWebInitBlock.
 */
class FlowSource(val block: Any, val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            2 -> (block as TimeoutBlock).invoke(collector)
            else -> (block as CoreWebInitBlock).invoke(collector)
        }
    }
}

/** Suspends until flow emits, and returns that first value. */
suspend fun firstValue(flow: Flow<Any?>): Any? = flow.first()
