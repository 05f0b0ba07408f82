package evdarix.milibrisreader

import kotlinx.coroutines.CoroutineScope

/**
 * The scope a channel-backed flow's producer runs in: it sends values to the flow's channel
 * without suspending, and the producer waits in [ProducerScopes.awaitClose] until the channel
 * closes.
 */
class ProducerScope(val producer: kotlinx.coroutines.channels.ProducerScope<Any?>) : CoroutineScope by producer {
    /** Sends without suspending; false when the channel is full or closed. */
    fun trySend(element: Any?): Boolean = producer.trySend(element).isSuccess
}
