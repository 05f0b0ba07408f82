/*
 * Makes one suspending call that hands second to a target chosen by index. Index 0 emits a
 * JsCallbackEvent into a JsCallbackFlow's dataStore, 1 sends a ConfigHolder3 on a ScopedChannel's
 * events, 2 emits a String to the view model's vendorUrlState, and any other index passes a String
 * to a SuspendOwner's handle. State moves from 0 to 1 before the call, so a resume after
 * suspension completes with Unit without calling again. invoke goes through create, so each run
 * gets its own state.
 */
package evdarix.milibrisreader

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

// One coroutine body shared by four call sites; index selects which target receives the argument.
class SuspendCallTask(
    val first: Any?,
    val second: Any?,
    completion: Continuation<*>?,
    val index: Int,
) : SuspendLambda(2, completion), TwoArgFunction {
    var state = 0

    override fun invokeSuspend(resumedWith: kotlin.Result<Any?>): Any? {
        val o = resumedWith.getOrElse { ResultKt.createFailure(it) }
        val unitValue = Unit
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val task = first
        val argument = second

        // Any index outside 0..2, for example 3 or -1, takes this branch.
        if (index !in 0..2) {
            // this variant completes with Unit for any resumed state
            ResultKt.c(o)
            if (state == 0) {
                state = 1
                // The call is started uninterceptedly with this task as continuation, so a
                // suspension later resumes invokeSuspend with state already 1.
                if (((task as SuspendOwner)::handle as suspend (String) -> Any?).startCoroutineUninterceptedOrReturn(argument as String, this as Continuation<Any?>) === suspended)
                    return suspended
            }
            return unitValue
        }

        return when(state) {
            0 -> {
                ResultKt.c(o)
                when (index) {
                    0 -> {
                        val readerBase3 = argument as JsCallbackEvent
                        // Set before emitting, so the resume after a suspended emit falls into
                        // branch 1 and finishes with Unit.
                        state = 1;
                        if ((task as JsCallbackFlow).dataStore.emit(readerBase3, this as Continuation<Any?>) === suspended)
                            return suspended
                        unitValue
                    }
                    1 -> {
                        this.state = 1
                        val result = ((task as ScopedChannel).events::send as suspend (Any?) -> Unit).startCoroutineUninterceptedOrReturn(argument as ConfigHolder3, this as kotlin.coroutines.Continuation<Unit>)
                        if (result === suspended) { suspended } else unitValue
                    }
                    else -> {
                        state = 1
                        if ((((task as AppconsentWebViewModel).vendorUrlState::emit as suspend (Any?) -> Unit).startCoroutineUninterceptedOrReturn(argument as String, this as Continuation<Unit>) === suspended)) suspended else unitValue
                    }
                }
            }
            1 -> {
                ResultKt.c(o)
                unitValue
            }
            else -> {
                Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                null
            }
        }
    }

    /**
     * Copies first, second and index into a new task bound to the given continuation; the o
     * argument is not used.
     */
    override fun create(o: Any?, u: Continuation<*>): Continuation<Unit> {
        return SuspendCallTask(first, second, u, index)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        // o must be a CoroutineScope and o1 a Continuation, otherwise the casts throw before the
        // task starts.
        return (create(o as CoroutineScope, o1 as Continuation<*>) as SuspendCallTask).invokeSuspend(kotlin.Result.success(Unit))
    }
}
