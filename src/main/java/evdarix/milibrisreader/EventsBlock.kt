package evdarix.milibrisreader

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * The body of a [BlockFlow]. Variant 0 is the write notifications of a store used by one process
 * alone: nobody else writes the file, so nothing is ever emitted.
 */
class EventsBlock(val arity: Int, val completion: Continuation<*>?, val variant: Int) {
    suspend fun run(collector: FlowCollector<Unit>) {
        when (variant) {
            0 -> Unit
            else -> throw IllegalStateException("Unknown events block $variant")
        }
    }
}
