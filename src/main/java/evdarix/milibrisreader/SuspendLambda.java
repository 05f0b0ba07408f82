package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;

/** Base of the app's suspending lambdas: kotlin's own suspend lambda state machine. */
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda {
    @SuppressWarnings("unchecked")
    protected SuspendLambda(int arity, Continuation<?> completion) {
        super(arity, (Continuation<Object>) completion);
    }
}
