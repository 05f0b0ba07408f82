package evdarix.milibrisreader

import kotlin.coroutines.Continuation

/** A flow that sends its values into a producer's channel; no file creates one. */
interface ChannelFlowBase {
    fun collectTo(scope: ProducerScope, continuation: Continuation<*>): Any?
}
