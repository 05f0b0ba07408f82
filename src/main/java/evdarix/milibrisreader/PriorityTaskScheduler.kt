/*
 * Holds a priority thread pool and tracks tasks by PositionedRect key so that they can be
 * cancelled. Pool sizes are fixed from the processor count when the class loads, and the executor
 * takes its work from a PriorityBlockingQueue. runningTasks and queuedKeys are concurrent
 * collections, and cancel removes the matching entry from both.
 */
package evdarix.milibrisreader

import com.evdarix.onereader.utils.AppLogs
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class PriorityTaskScheduler {
    val threadFactory: VariantThreadFactory = VariantThreadFactory(4).also { it.counter = AtomicInteger(1) }
    val queue: PriorityBlockingQueue<Runnable> = PriorityBlockingQueue()

    val queuedKeys = ConcurrentLinkedQueue<PositionedRect>()

    val corePoolSize: Int = DEFAULT_CORE_POOL_SIZE
    val maxPoolSize: Int = DEFAULT_MAX_POOL_SIZE

    /**
     * The executor shares queue and threadFactory with this class, so runnables queued through it
     * are ordered by the PriorityBlockingQueue.
     */
    var executor: PriorityTaskExecutor = PriorityTaskExecutor(
        corePoolSize,
        maxPoolSize,
        30L,
        KEEP_ALIVE_UNIT,
        queue,
        threadFactory,
        2
    )

    val runningTasks = ConcurrentLinkedDeque<QueuedTask>()

    init {
        AppLogs.filteredLogger.v(
            "q29",
            "corePoolSize: $corePoolSize; maxPoolSize: $maxPoolSize"
        )
    }

    // Cancels the running task registered for this key and drops the key from the queue.
    fun cancel(key: PositionedRect) {
        // Only the first task with an equal key is cancelled, since the method returns right
        // after; a key with no matching task does nothing.
        for (next in this.runningTasks) {
            if (next.key == key) {
                // The log line depends only on whether the key is still in queuedKeys.
                if (!CollectionUtils.contains(this.queuedKeys, key)) {
                    AppLogs.filteredLogger.v("q29", "Cancelled before launched: $key")
                } else {
                    AppLogs.filteredLogger.v("q29", "Cancelled: $key")
                }
                next.cancel(true)
                // Removing during iteration is allowed because ConcurrentLinkedDeque iterators are
                // weakly consistent, and the loop ends right after.
                this.runningTasks.remove(next)
                this.queuedKeys.remove(key)
                return
            }
        }
    }

    companion object {
        val DEFAULT_CORE_POOL_SIZE: Int
        val DEFAULT_MAX_POOL_SIZE: Int

        val KEEP_ALIVE_UNIT: TimeUnit = TimeUnit.SECONDS

        init {
            val numberOfCores = Runtime.getRuntime().availableProcessors()
            // The core size comes from clampInt with cores minus one and the bounds 2 and 4. The
            // max size is twice the cores plus two, e.g. 8 cores give 18 and 2 cores give 6.
            DEFAULT_CORE_POOL_SIZE = Mp4Utils.clampInt(numberOfCores - 1, 2, 4)
            DEFAULT_MAX_POOL_SIZE = numberOfCores * 2 + 2
        }
    }

}
