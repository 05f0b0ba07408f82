package evdarix.milibrisreader

import kotlin.coroutines.CoroutineContext

/**
 * Joins coroutine contexts; elements of the right one replace those of the left with the same key.
 */
object CoroutineContexts {
    @JvmStatic
    fun plus(left: CoroutineContext, right: CoroutineContext): CoroutineContext = left + right
}
