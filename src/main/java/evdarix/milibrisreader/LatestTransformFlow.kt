package evdarix.milibrisreader

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

/**
 * The source's values through [transform], where a new value cancels the transform still running
 * for the previous one.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class LatestTransformFlow(
    transform: FlowTransformBlock,
    source: Flow<Any?>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
) {
    val flow: Flow<Any?> = source.transformLatest { transform.invoke(this, it) }
        .buffer(capacity, onBufferOverflow)
        .flowOn(context)
}
