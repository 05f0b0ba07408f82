package evdarix.milibrisreader

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Marks a coroutine context as already running a database query, so queries do not nest. */
class QueryScopeMarker : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<QueryScopeMarker>
}
