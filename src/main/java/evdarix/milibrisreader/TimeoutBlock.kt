package evdarix.milibrisreader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.Continuation
import kotlin.time.Duration

/**
 * Collects source into the collector, failing with a timeout when it has not completed within
 * timeout. The continuation argument is unused and may be null.
 */
class TimeoutBlock(
    val timeout: Duration,
    val source: Flow<Any?>,
    completion: Continuation<*>?
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        withTimeout(timeout) {
            source.collect(collector)
        }
    }
}
