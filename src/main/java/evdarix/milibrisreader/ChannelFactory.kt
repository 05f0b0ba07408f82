package evdarix.milibrisreader

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/**
 * Makes coroutine channels from the arguments of the Channel() factory; defaultsMask marks the
 * arguments left at their default (bit 1 capacity, bit 2 overflow policy).
 */
object ChannelFactory {
    @JvmStatic
    fun create(capacity: Int, onBufferOverflow: BufferOverflow?, defaultsMask: Int): Channel<Any?> =
        Channel(
            if (defaultsMask and 1 != 0) Channel.RENDEZVOUS else capacity,
            if (defaultsMask and 2 != 0 || onBufferOverflow == null) BufferOverflow.SUSPEND else onBufferOverflow,
        )
}
