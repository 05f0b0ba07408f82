package evdarix.milibrisreader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Runs a suspending block (a suspend lambda taking the scope) in a child scope and returns once it
 * and everything it started are done.
 */
object ScopeRunner {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    suspend fun runInScope(block: Any): Any? = coroutineScope {
        (block as suspend CoroutineScope.() -> Any?).invoke(this)
    }
}
