package evdarix.milibrisreader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer

/** Flow operators for callers that pass the project's flow holders. */
object FlowOperators {
    /** The flow with a buffer of the given capacity; 0 hands values over without buffering. */
    @JvmStatic
    fun buffer(source: LatestTransformFlow, capacity: Int): Flow<Any?> = source.flow.buffer(capacity)
}
