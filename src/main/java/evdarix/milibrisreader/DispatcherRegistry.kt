package evdarix.milibrisreader

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The shared coroutine dispatchers: [DEFAULT] for computation, [dispatcher] for blocking I/O.
 */
object DispatcherRegistry {
    @JvmField
    val DEFAULT: CoroutineDispatcher = Dispatchers.Default

    @JvmStatic
    val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO
}
