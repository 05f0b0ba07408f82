package evdarix.milibrisreader

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.asFlow

/** Emits the items of a list to a collector, in order. */
class ListEmitter {
    fun emitAll(items: List<*>, collector: ValueCollector, continuation: Continuation<*>): Any? =
        items.asFlow().collect(collector, continuation)
}
