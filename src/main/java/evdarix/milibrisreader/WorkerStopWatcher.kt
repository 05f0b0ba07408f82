package evdarix.milibrisreader

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.awaitCancellation

/**
 * Watches a running worker: when its job is cancelled because the work must stop, records the
 * stop reason and cancels the worker's future.
 */
class WorkerStopWatcher(
    private val params: WorkParams,
    private val workSpec: WorkerSpec,
    private val stopReason: AtomicInteger,
    private val future: ListenableFuture<*>,
    private val completion: Any?,
    private val kind: Int,
) {
    suspend fun run() {
        try {
            awaitCancellation()
        } finally {
            if (params.stopReason != -256) {
                stopReason.set(params.stopReason)
                future.cancel(true)
            }
        }
    }
}
