package evdarix.milibrisreader

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatcher for blocking input and output.
 */
object IoDispatchers {
    @JvmField
    val IO: CoroutineDispatcher = Dispatchers.IO
}
