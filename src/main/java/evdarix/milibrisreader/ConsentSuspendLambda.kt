/*
 * Helpers that run a suspend block on a ConsentState. The update helper marks the block's result
 * through its mutation guard. The copy helper gives the block a new state over a copied map. The
 * scope helper runs a block with a given CoroutineScope as receiver.
 */
package evdarix.milibrisreader

import java.util.concurrent.atomic.AtomicBoolean

suspend fun consentStateUpdate(
    state: ConsentState,
    block: suspend (ConsentState) -> ConsentState
): ConsentState {
    val result = block(state)
    (result.mutationGuard.target as AtomicBoolean).set(true)
    return result
}

suspend fun consentStateCopy(
    state: ConsentState,
    block: suspend (ConsentState) -> Unit
): ConsentState {
    val originalMap = state.asMap()
    // A shallow copy that keeps entry order; the entry values themselves are shared with the
    // original map.
    val newMap = LinkedHashMap<Any?, Any?>(originalMap)

    val copy = ConsentState(newMap, false)
    block(copy)
    return copy
}

suspend fun coroutineScopeBlock(
    scope: kotlinx.coroutines.CoroutineScope,
    block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit
) {
    scope.block()
}
