package evdarix.milibrisreader

import com.google.common.util.concurrent.ListenableFuture

/**
 * A worker whose work is run through its future-based start method.
 */
interface WorkerDelegate {
    fun startWork(): ListenableFuture<*>
}
