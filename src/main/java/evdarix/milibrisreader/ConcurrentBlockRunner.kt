package evdarix.milibrisreader

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

/** Collects the flow at [index] into [channel]; the last collector to finish closes the channel. */
fun collectIndexed(
    flows: Array<out Flow<Any?>>,
    index: Int,
    remaining: AtomicInteger,
    channel: Channel<Any?>,
): suspend CoroutineScope.() -> Unit = {
    try {
        flows[index].collect(IndexedEmitter(channel, index))
    } finally {
        // Runs on completion, failure or cancellation, so the counter must start at the number of
        // collectors for the channel to close exactly once.
        if (remaining.decrementAndGet() == 0) {
            channel.close()
        }
    }
}
