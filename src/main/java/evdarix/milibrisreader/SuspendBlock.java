package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;

/**
 * Suspending block run by a coroutine builder or a lifecycle gate: a {@link SuspendLambda} whose
 * subclasses take their arguments through {@code invoke} and resume in {@link #invokeSuspend}.
 */
public abstract class SuspendBlock extends SuspendLambda {

    protected SuspendBlock(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
