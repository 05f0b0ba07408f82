package evdarix.milibrisreader

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the app's suspend helpers run on.
 */
object AppDispatchers {
    /** The shared pool for CPU work. */
    @JvmField
    val DEFAULT: CoroutineDispatcher = Dispatchers.Default
}
