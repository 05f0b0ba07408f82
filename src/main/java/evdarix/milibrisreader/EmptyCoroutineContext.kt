package evdarix.milibrisreader

import kotlin.coroutines.CoroutineContext

/** The coroutine context with no element. */
class EmptyCoroutineContext private constructor() {
    companion object {
        @JvmField
        val INSTANCE: CoroutineContext = kotlin.coroutines.EmptyCoroutineContext
    }
}
