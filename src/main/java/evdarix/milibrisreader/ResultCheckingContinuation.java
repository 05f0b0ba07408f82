/*
 * Continuation that rethrows a failed result when it is resumed and otherwise passes the result
 * through unchanged.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;

public final class ResultCheckingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ResultCheckingContinuation(Continuation completion, CoroutineContext context) {
        super(completion, context);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }
}
