package evdarix.milibrisreader

import kotlinx.coroutines.ensureActive
import kotlin.coroutines.CoroutineContext

/** Stops a coroutine's work early once its job has been cancelled. */
object JobChecks {
    /** Throws the job's cancellation exception when the context's job is no longer active. */
    @JvmStatic
    fun ensureActive(context: CoroutineContext) {
        context.ensureActive()
    }
}
