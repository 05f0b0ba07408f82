package evdarix.milibrisreader

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The values received from a channel, as a flow: each value goes to one collector only. A
 * capacity of -3 adds no buffer of its own; others buffer with the given overflow behaviour.
 */
class ChannelReceiveFlow(
    val channel: ReceiveChannel<Any?>,
    val context: CoroutineContext,
    val capacity: Int,
    val onBufferOverflow: BufferOverflow,
) {
    private val flow: Flow<Any?> = channel.receiveAsFlow()
        .let { if (capacity == -3) it else it.buffer(capacity, onBufferOverflow) }
        .flowOn(context)

    /**
     * Collects the flow for a coroutine written as a state machine; returns the suspended marker
     * while it waits for values.
     */
    fun collect(collector: FlowCollector<Any?>, continuation: Continuation<Any?>): Any? {
        val block: suspend () -> Unit = { flow.collect(collector) }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }
}
