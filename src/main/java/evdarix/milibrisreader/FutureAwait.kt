package evdarix.milibrisreader

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until a future completes; cancelling the caller cancels the future.
 */
object FutureAwait {
    suspend fun await(future: ListenableFuture<*>): Any? {
        if (future.isDone) {
            return unwrap(future)
        }
        return suspendCancellableCoroutine { cont ->
            future.addListener({
                try {
                    cont.resume(unwrap(future))
                } catch (t: Throwable) {
                    cont.resumeWithException(t)
                }
            }, Runnable::run)
            cont.invokeOnCancellation { future.cancel(false) }
        }
    }

    private fun unwrap(future: ListenableFuture<*>): Any? =
        try {
            future.get()
        } catch (e: ExecutionException) {
            throw e.cause ?: e
        }
}
