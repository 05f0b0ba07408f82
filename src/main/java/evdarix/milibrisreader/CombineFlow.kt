/*
 * Combines several flows by passing transform an array with the latest value of each, once every
 * flow has produced at least one. One coroutine per flow, built by collectIndexed, sends indexed
 * values into a shared channel. invoke reads that channel in rounds, stores each value in its slot
 * and calls transform at most once per round, until the channel yields no more.
 */
package evdarix.milibrisreader

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CombineFlow(
        val flows: Array<Flow<Any?>>,
        val callback: DispatchCallable,
        val transform: suspend (FlowCollector<Any?>, Array<Any?>) -> Unit,
        val downstream: FlowCollector<Any?>,
) {
    /**
     * With no flows it returns at once and transform is never called.
     */
    suspend fun invoke(
            scope: CoroutineScope,
    ) {
        val size = this.flows.size
        if (size == 0) {
            return
        }

        // Marks slots that have not received a value yet
        val notifier = Any()
        val arr = arrayOfNulls<Any>(size)
        arr.fill(notifier, 0, size)
        val merged = Channel<IndexedValue<Any?>>(size)
        val remaining = AtomicInteger(size)

        for (i in 0 until size) {
            scope.launch(block = collectIndexed(this.flows, i, remaining, merged as Channel<Any?>))
        }

        val anyData = ByteArray(size)
        val iter = merged.receiveCatching().getOrNull()

        // epoch starts at 1 so that the zero-filled anyData marks no slot as seen in the first
        // round.
        var epoch: Byte = 1
        var updateIndex = size
        var iterator = iter

        while (iterator as IndexedValue<Any?>? != null) {
            var head = iterator as IndexedValue<Any?>
            // Drain pending values until a slot is updated twice in the same round
            while (true) {
                val i = head.index

                val item = arr[i]
                // The value is stored before the repeat check. A second value for a slot in one
                // round therefore replaces the first and ends the round, and transform sees only
                // the later one.
                arr[i] = head.value

                if (item === notifier) {
                    --updateIndex
                }

                if (anyData[i] == epoch) {
                    break
                }

                anyData[i] = epoch
                val msg = merged.tryReceive().getOrNull() ?: break

                head = msg
            }

            // With three flows, after values from slots 0 and 1 updateIndex is 1 and nothing is
            // emitted. Once slot 2 arrives it reaches 0, and every later round emits.
            if (updateIndex == 0) {

                val res = arrayOfNulls<Any?>((this.callback.capturedValue as Array<Flow<Any?>>).size)

                arr.copyInto(res, 0, 0, size)

                this.transform.invoke(downstream, res)
            }

            ++epoch

            iterator = merged.receiveCatching().getOrNull()
        }

    }

}
