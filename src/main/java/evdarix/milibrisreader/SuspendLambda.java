package evdarix.milibrisreader;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Base of the app's suspending lambdas. Each subclass is a state machine: {@link #invokeSuspend}
 * runs it from the point it last suspended at, and {@link #resumeWith} drives it and its chain of
 * callers until one suspends or the outermost completion receives the result.
 */
public abstract class SuspendLambda implements Continuation<Object> {
    private final int arity;
    private final Continuation<Object> completion;
    private Continuation<Object> intercepted;

    protected SuspendLambda(int arity, Continuation<Object> completion) {
        this.arity = arity;
        this.completion = completion;
    }

    /** Number of arguments the lambda takes. */
    public int getArity() {
        return arity;
    }

    public abstract Object invokeSuspend(Object result);

    /** A fresh copy of the lambda bound to the value and completion, for lambdas with a receiver. */
    public Continuation<?> create(Object value, Continuation<?> completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    /** A fresh copy of the lambda bound to the completion, for lambdas without arguments. */
    public Continuation<?> create(Continuation<Object> completion) {
        throw new UnsupportedOperationException("create(Continuation) has not been overridden");
    }

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    /** This continuation wrapped by the dispatcher of its context, created once. */
    public final Continuation<Object> intercepted() {
        Continuation<Object> result = intercepted;
        if (result == null) {
            ContinuationInterceptor interceptor = (ContinuationInterceptor) getContext().get(ContinuationInterceptor.Key);
            result = interceptor != null ? interceptor.interceptContinuation(this) : this;
            intercepted = result;
        }
        return result;
    }

    @Override
    public final void resumeWith(Object result) {
        SuspendLambda current = this;
        Object param = result;
        while (true) {
            Continuation<Object> next = current.completion;
            Object outcome;
            try {
                outcome = current.invokeSuspend(param);
                if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return;
                }
            } catch (Throwable e) {
                outcome = ResultKt.createFailure(e);
            }
            current.releaseIntercepted();
            if (next instanceof SuspendLambda) {
                current = (SuspendLambda) next;
                param = outcome;
            } else {
                next.resumeWith(outcome);
                return;
            }
        }
    }

    private void releaseIntercepted() {
        Continuation<Object> wrapped = intercepted;
        if (wrapped != null && wrapped != this) {
            ContinuationInterceptor interceptor = (ContinuationInterceptor) getContext().get(ContinuationInterceptor.Key);
            if (interceptor != null) {
                interceptor.releaseInterceptedContinuation(wrapped);
            }
        }
        intercepted = this;
    }
}
