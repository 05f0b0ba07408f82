package evdarix.milibrisreader

import androidx.work.await
import com.google.common.util.concurrent.ListenableFuture

/** Suspends until a future completes and gives its result, or throws its failure. */
object ResultFutures {
    @JvmStatic
    suspend fun await(future: ListenableFuture<*>): Any? = future.await()
}
