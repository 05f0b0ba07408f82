/*
 * Delegates to the worker's doWork when kind is non-zero; kind 0 throws IllegalStateException.
 */
package evdarix.milibrisreader

import androidx.work.CoroutineWorker

public class WorkerDoWorkCoroutine(private val worker: CoroutineWorker, private val kind: Int) {
    suspend fun run(): Any? {
        return if (this.kind != 0) {
            this.worker.doWork()
        } else {
            error("Not implemented")
        }
    }
}
