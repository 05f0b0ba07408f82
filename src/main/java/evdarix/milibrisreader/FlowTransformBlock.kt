package evdarix.milibrisreader

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/** The transform of a latest-value mapping: emits what [block] returns for each value. */
class FlowTransformBlock(val block: SuspendBlockDispatcher, completion: Continuation<*>?, val kind: Int) {
    suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        collector.emit(block.invoke(value))
    }
}
