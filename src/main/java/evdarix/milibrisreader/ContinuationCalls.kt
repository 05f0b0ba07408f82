package evdarix.milibrisreader

import androidx.datastore.core.DataStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
 * Calls of suspending members for coroutine bodies written as state machines, which pass their own
 * continuation: each returns the result, or the suspended marker while it waits.
 */

@Suppress("UNCHECKED_CAST")
private fun <T> Continuation<*>.callSuspending(block: suspend () -> T): Any? =
    block.startCoroutineUninterceptedOrReturn(this as Continuation<T>)

@Suppress("UNCHECKED_CAST")
fun Flow<*>.collect(collector: FlowCollector<*>, continuation: Continuation<*>): Any? =
    continuation.callSuspending { (this as Flow<Any?>).collect(collector as FlowCollector<Any?>) }

fun SourceFlow.collect(collector: FlowCollector<*>, continuation: Continuation<*>): Any? =
    continuation.callSuspending { collect(collector) }

fun MessageChannel.send(element: Any?, continuation: Continuation<*>): Any? =
    continuation.callSuspending { send(element) }

fun MessageChannel.receive(continuation: Continuation<*>): Any? =
    continuation.callSuspending { receive() }

fun QueueChannel.await(key: Any?, continuation: Continuation<*>): Any? =
    continuation.callSuspending { await(key) }

fun <E> SendChannel<E>.send(element: E, continuation: Continuation<*>): Any? =
    continuation.callSuspending { send(element) }

fun ReceiveChannel<*>.receive(continuation: Continuation<*>): Any? =
    continuation.callSuspending { receive() }

fun Deferred<*>.await(continuation: Continuation<*>): Any? =
    continuation.callSuspending { await() }

fun <T> DataStore<T>.updateData(transform: suspend (T) -> T, continuation: Continuation<*>): Any? =
    continuation.callSuspending { updateData(transform) }

fun <T> kotlinx.coroutines.flow.FlowCollector<T>.emit(value: T, continuation: Continuation<*>): Any? =
    continuation.callSuspending { emit(value) }
