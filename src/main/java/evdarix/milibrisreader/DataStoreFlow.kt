package evdarix.milibrisreader

import kotlinx.coroutines.flow.Flow

/**
 * Coordinates the writers of one data store file: a lock around each write, a version counter
 * that every write moves on, and the notifications of writes made elsewhere.
 */
interface DataStoreFlow {
    /** Moves the version counter on and returns the new value. */
    suspend fun incrementCounter(): Int

    /** The current value of the version counter. */
    suspend fun getCounter(): Int

    /** Runs [block] holding the write lock, waiting for it when needed. */
    suspend fun <T> lock(block: suspend () -> T): T

    /** Runs [block] whether or not the write lock was free, telling it whether it holds it. */
    suspend fun <T> tryLock(block: suspend (Boolean) -> T): T

    /** Emits each time the file was written by someone else. */
    fun events(): Flow<Unit>
}
