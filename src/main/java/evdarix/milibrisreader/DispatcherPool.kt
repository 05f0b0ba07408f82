package evdarix.milibrisreader

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** The contexts background work runs on. */
class DispatcherPool private constructor() {
    /** Blocking work runs on the IO threads. */
    val workerContext: CoroutineContext = Dispatchers.IO

    companion object {
        @JvmField
        val INSTANCE = DispatcherPool()
    }
}
