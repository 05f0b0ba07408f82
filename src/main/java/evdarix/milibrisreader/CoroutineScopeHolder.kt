package evdarix.milibrisreader

/** The scope a launched coroutine body runs in. */
typealias CoroutineScopeHolder = kotlinx.coroutines.CoroutineScope
