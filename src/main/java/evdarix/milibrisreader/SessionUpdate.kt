package evdarix.milibrisreader

import kotlin.coroutines.Continuation

/**
 * The update of the stored session when the app comes to the foreground. No file creates a
 * repository, so no file gives the change: the stored data is kept as it is.
 */
class SessionUpdate(val repository: SessionRepository, completion: Continuation<*>?, val kind: Int) : suspend (Any) -> Any {
    override suspend fun invoke(current: Any): Any = current
}
