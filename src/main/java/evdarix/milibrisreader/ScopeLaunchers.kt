package evdarix.milibrisreader

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts coroutine bodies: in a scope, or on another context while the caller waits. */
@Suppress("UNCHECKED_CAST")
object ScopeLaunchers {
    /** Launches the body in the scope; a null context or start means the scope's own and DEFAULT. */
    @JvmStatic
    fun launch(scope: Any, context: CoroutineContext?, start: CoroutineStart?, block: Any, flags: Int): Job =
        (scope as CoroutineScope).launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT,
            block as suspend CoroutineScope.() -> Unit)

    /** Runs the body on the given context and returns its result. */
    suspend fun withContext(context: Any, block: Any): Any? =
        kotlinx.coroutines.withContext(context as CoroutineContext, block as suspend CoroutineScope.() -> Any?)
}
