/*
 * Coordinates access to a data store with a coroutine Mutex and an atomic counter. lock waits for
 * the mutex and releases it even when the block throws; tryLock never waits and tells its block
 * whether the lock was taken. The counter methods do not take the mutex.
 */
package evdarix.milibrisreader

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex

class CounterGate(name: String) : DataStoreFlow {
    private val mutex = Mutex()
    private val counter = ValueBox(5)
    private val eventsFlow = BlockFlow(EventsBlock(2, null, 0), 3)

    /**
     * Requires the boxed value to be an AtomicInteger; otherwise the cast throws.
     */
    override suspend fun incrementCounter(): Int = (counter.value as AtomicInteger).incrementAndGet()

    override suspend fun getCounter(): Int = (counter.value as AtomicInteger).get()

    override suspend fun <T> lock(block: suspend () -> T): T {
        mutex.lock()
        try {
            return block()
        } finally {
            mutex.unlock()
        }
    }

    // Runs the block whether or not the lock was free; it is told which case applies
    override suspend fun <T> tryLock(block: suspend (Boolean) -> T): T {
        val locked = mutex.tryLock()
        try {
            return block(locked)
        } finally {
            // Unlocks only when tryLock succeeded, since unlocking a Mutex this call does not own
            // throws IllegalStateException.
            if (locked) {
                mutex.unlock()
            }
        }
    }

    override fun events(): Flow<Unit> = eventsFlow

}
