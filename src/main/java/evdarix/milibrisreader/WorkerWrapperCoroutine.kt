/*
 * Runs a worker's doWork on its dispatcher. A WorkerException becomes a failure result, while
 * cancellation or any other error becomes a retry. That result is then passed into a database
 * transaction, whose value is returned.
 */
package evdarix.milibrisreader

import java.util.concurrent.CancellationException

class WorkerWrapperCoroutine(
    private val worker: Worker,
) {
    suspend fun run(): Any {
        val result: Result = try {
            kotlinx.coroutines.withContext(worker.dispatcher) { worker.doWork() }
        } catch (e: WorkerException) {
            FailureResult(e.result)
        } catch (e: CancellationException) {
            RetryResult()
        } catch (t: Throwable) {
            AppLogger.get().error(WorkerLogs.TAG, "Unexpected error in WorkerWrapper", t)
            RetryResult()
        }
        return worker.database.runInTransaction(
            com.facebook.internal.s(6, result, worker),
        )
    }
}
