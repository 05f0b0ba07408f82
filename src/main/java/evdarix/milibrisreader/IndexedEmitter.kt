/*
 * Forwards each emitted value into a shared channel, tagged with this collector's pos, then yields
 * so other coroutines can run between sends.
 */
package evdarix.milibrisreader

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class IndexedEmitter(
    val source: SendChannel<Any?>,
    val pos: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        source.send(IndexedValue(index = pos, value))
        yield()
    }
}
