/*
 * A collector with two modes, chosen by constructor and stored in kind. The three fields change
 * meaning with the mode, and emit casts them to match.
 */
package evdarix.milibrisreader

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

class GuardedFlow : FlowCollector<Any?> {
    val guard: Any?
    val source: Any?
    val action: Any?
    val kind: Int

    /**
     * Kind 0 forwards to source once action has returned false. The passed flag lives in the
     * BooleanHolder, not in this object.
     */
    constructor(guard: BooleanHolder, source: FlowCollector<Any?>, action: suspend (Any?) -> Boolean) {
        this.kind = 0
        this.guard = guard
        this.source = source
        this.action = action
    }

    /**
     * Kind 1 keeps context in guard, the thread context from CoroutineIntrinsics in source, and a
     * ResumableCollectorLambda over the downstream collector in action. emit hands all three to
     * withScopedCollect.
     */
    constructor(source: FlowCollector<Any?>, context: CoroutineContext) {
        this.kind = 1
        this.guard = context
        this.source = CoroutineIntrinsics.threadContext(context)
        this.action = ResumableCollectorLambda(source, 1)
    }

    override suspend fun emit(value: Any?) {
        if (this.kind == 0) {
            // Values are skipped while the action returns true; after the first false all pass
            val guard = this.guard as BooleanHolder
            // Once the flag is true, action is never called again.
            if (guard.value) {
                (this.source as FlowCollector<Any?>).emit(value)
            } else if (!(this.action as suspend (Any?) -> Boolean).invoke(value)) {
                guard.value = true
                (this.source as FlowCollector<Any?>).emit(value)
            }
        } else {
            withScopedCollect(this.guard as CoroutineContext, value, this.source, this.action as ResumableCollectorLambda)
        }
    }
}
