package evdarix.milibrisreader

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/** The transform of a latest-value mapping: emits what [block] returns for each value. */
class FlowTransformBlock(val block: SuspendBlockDispatcher, completion: Continuation<*>?, val kind: Int) {
    suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        collector.emit(suspendCoroutineUninterceptedOrReturn<Any?> { block.invoke(value, it) })
    }
}
