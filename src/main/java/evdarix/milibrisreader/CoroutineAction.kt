package evdarix.milibrisreader

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex

/**
 * Guards a data store's initialisation: a run waits for the lock with [await] and frees it with
 * [release]; [complete] records that the initialisation finished.
 */
class CoroutineAction {
    private val mutex = Mutex()
    private val done = CompletableDeferred<Any?>()

    suspend fun await() {
        mutex.lock()
    }

    fun release() {
        mutex.unlock()
    }

    fun complete(value: Any?): Boolean = done.complete(value)
}
