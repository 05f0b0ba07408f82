package evdarix.milibrisreader

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/**
 * The key under which a coroutine context holds the coroutine's job.
 */
object JobKey {
    @JvmField
    val KEY: CoroutineContext.Key<Job> = Job
}
