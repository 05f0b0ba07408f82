/*
 * Handles a failed unfinished-work check. It logs the error, waits delayFactor times 30 seconds
 * capped at MAX_RETRY_DELAY, then returns true.
 */
package evdarix.milibrisreader

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class WorkCheckContinuation {
    suspend fun apply(collector: FlowCollector<Any?>, error: Throwable, delayFactor: Long): Any? {
        AppLogger.get().error(UnfinishedWorkChecker.TAG, "Cannot check for unfinished work", error)
        // delayFactor 3 waits 90,000 ms unless MAX_RETRY_DELAY is lower; 0 resumes at once.
        val factor = Math.min(delayFactor * 30000L, UnfinishedWorkChecker.MAX_RETRY_DELAY)
        delay(factor)
        return true
    }
}
