package evdarix.milibrisreader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A cold flow: each collector runs the [block] anew, which emits to it.
 */
class BlockFlow(private val block: EventsBlock, val kind: Int) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        block.run(collector)
    }
}
