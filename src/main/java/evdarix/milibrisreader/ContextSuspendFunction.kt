/*
 * Runs a context and an action as a suspendable step that hands a ContextTaskBlock to
 * CoroutineLauncher.withContext on IoDispatchers.IO. invoke builds a fresh instance with the same
 * variant, fills its context and action fields and starts it at once. invokeSuspend is a two-state
 * machine driven by label: state 0 launches the block and may suspend, and state 1 returns the
 * value it was resumed with.
 */
package evdarix.milibrisreader

import android.content.Context
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ContextSuspendFunction(
    arity: Int,
    completion: kotlin.coroutines.Continuation<Any?>?,
    @JvmField val variant: Int
) : SuspendBlock(arity, completion), TriFunction {
    /**
     * 0 before the first step, 1 while waiting on withContext; any other value makes invokeSuspend
     * fail as a resume before invoke.
     */
    @JvmField
    var label: Int = 0

    @JvmField
    var targetContext: Context? = null

    @JvmField
    var action: ContextAction? = null

    /**
     * Each call starts a new instance instead of running this one, so the receiver's own fields
     * and label are never touched here.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val context = o as Context
        val contextAction = o1 as ContextAction
        val continuation = o2 as kotlin.coroutines.Continuation<Any?>
        when (variant) {
            0 -> {
                val contextSuspendFunction = ContextSuspendFunction(3, continuation, 0)
                contextSuspendFunction.targetContext = context
                contextSuspendFunction.action = contextAction
                return contextSuspendFunction.invokeSuspend(kotlin.Result.success(Unit))
            }
            else -> {
                val contextSuspendFunction2 = ContextSuspendFunction(3, continuation, 1)
                contextSuspendFunction2.targetContext = context
                contextSuspendFunction2.action = contextAction
                return contextSuspendFunction2.invokeSuspend(kotlin.Result.success(Unit))
            }
        }
    }

    /**
     * A failed resume result is turned into a failure object, which throwOnFailure rethrows in
     * both the 0 and 1 branches.
     */
    override fun invokeSuspend(resumedWith: kotlin.Result<Any?>): Any? {
        val obj = resumedWith.getOrElse { ResultKt.createFailure(it) }
        var obj2: Any?
        val i = this.label
        if (i == 0) {
            ResultChecks.throwOnFailure(obj)
            val context = this.targetContext
            val contextAction = this.action
            AppDispatchers.DEFAULT
            val block = ContextTaskBlock(context, contextAction, null, this.variant)
            // The context field is cleared before suspending; the action field stays set.
            this.targetContext = null
            // label is set before withContext because the resumed call re-enters invokeSuspend and
            // must take the label 1 branch.
            this.label = 1
            obj2 = CoroutineLauncher.withContext(IoDispatchers.IO, block, this)
            if (obj2 === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        } else if (i == 1) {
            ResultChecks.throwOnFailure(obj)
            obj2 = obj
        } else {
            ThrowHelper.fail("call to 'resume' before 'invoke' with coroutine")
            obj2 = null
        }
        return obj2
    }
}
