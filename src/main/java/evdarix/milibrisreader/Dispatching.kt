package evdarix.milibrisreader

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Runs a suspending block (a suspend lambda taking the scope) in another context and gives its result. */
object Dispatching {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    suspend fun runIn(context: CoroutineContext, block: Any): Any? =
        withContext(context, block as suspend CoroutineScope.() -> Any?)
}
