package evdarix.milibrisreader

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

abstract class AtomicHelper {

    abstract fun casValue(future: FutureState, expect: Any?, update: Any?): Boolean

    abstract fun casWaiters(future: FutureState, expect: ExecutionNode, update: ExecutionNode?): Boolean

    abstract fun casListeners(future: FutureState, expect: FutureWaiter, update: FutureWaiter): Boolean

    abstract fun getWaiters(future: FutureState): ExecutionNode?

    abstract fun getListeners(future: FutureState): FutureWaiter?

    abstract fun setNext(node: ExecutionNode, next: ExecutionNode)

    abstract fun setThread(node: ExecutionNode, thread: Thread?)

    companion object {
        @JvmStatic
        @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
        suspend fun runCoroutine(flow: ValueFlow, collector: ValueCollector): Throwable? {
            // The wrapper records here any exception the downstream collector throws, so it can be
            // told apart from upstream failures.
            val safeCollector = SerializableBox()
            try {
                flow.collect(ReaderCollectorWrapper(collector, safeCollector))
                return null
            } catch (e: Throwable) {
                val fromDownstream = safeCollector.value as Throwable?
                // The downstream collector threw this exception itself: rethrow
                fromDownstream?.let {
                    if (it == e) {
                        throw e
                    }
                }
                // The exception is the cancellation cause of this coroutine's job: rethrow
                coroutineContext[JobKey.KEY]?.let {
                    if (it.isCancelled && it.getCancellationException() == e) {
                        throw e
                    }
                }
                // Only the upstream failed: hand its exception back to the caller
                if (fromDownstream == null) {
                    return e
                }
                // Both sides failed: throw one and attach the other as suppressed
                if (e is CancellationException) {
                    fromDownstream.addSuppressed(e)
                    throw fromDownstream
                }
                e.addSuppressed(fromDownstream)
                throw e
            }
        }
    }
}
