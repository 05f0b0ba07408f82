package evdarix.milibrisreader

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.CoroutineContext

/** Job helpers: cancelling a job's children and checking a context before switching to it. */
object JobUtils {
    /** Cancels every child of [job], leaving the job itself active. */
    @JvmStatic
    fun cancelChildren(job: Job) {
        job.cancelChildren()
    }

    /** Throws the cancellation exception when the job of [context] is no longer active. */
    @JvmStatic
    fun validate(context: CoroutineContext) {
        context.ensureActive()
    }
}
