package evdarix.milibrisreader

import androidx.work.ListenableWorker
import androidx.work.await
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException

/** Waits for a future a worker handed out; when the wait is cancelled, the future is cancelled too. */
object WorkerFutures {
    @JvmStatic
    suspend fun await(future: ListenableFuture<*>, worker: ListenableWorker): Any? {
        try {
            return future.await()
        } catch (e: CancellationException) {
            future.cancel(false)
            throw e
        }
    }
}
