package evdarix.milibrisreader

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/** A flow operator collected into a downstream collector; no file creates one. */
interface FlowOperator {
    fun flowCollect(collector: FlowCollector<Any?>, continuation: Continuation<*>): Any?
}
