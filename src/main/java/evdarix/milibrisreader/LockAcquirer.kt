package evdarix.milibrisreader

import kotlinx.coroutines.sync.Mutex

/** The block that takes a mutex (its receiver), suspending until the mutex is free. */
object LockAcquirer {
    @JvmField
    val instance: suspend Any?.() -> Unit = { (this as Mutex).lock(null) }
}
