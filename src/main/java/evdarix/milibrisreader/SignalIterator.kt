package evdarix.milibrisreader

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Iterates over the invalidation signals of a channel, suspending until the next one.
 */
class SignalIterator(signals: Any) {
    private val iterator = (signals as ReceiveChannel<*>).iterator()

    suspend operator fun hasNext(): Boolean = iterator.hasNext()

    operator fun next(): Any? = iterator.next()
}
