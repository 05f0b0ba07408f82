package evdarix.milibrisreader

import kotlin.coroutines.CoroutineContext

/**
 * Marks the context of a coroutine started undispatched in the caller's thread, whose saved thread
 * context is restored on resume; the element is its own key.
 */
object ContextKeys : CoroutineContext.Element, CoroutineContext.Key<ContextKeys> {
    override val key: CoroutineContext.Key<*>
        get() = this
}
