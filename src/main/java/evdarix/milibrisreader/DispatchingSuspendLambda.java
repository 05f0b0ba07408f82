package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body shared by suspend lambdas that capture two values; kind 10 shows an ad
 * countdown's remaining seconds, any other kind (22) hands a queued task to an execution queue.
 */
public final class DispatchingSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object first;
    public final Object second;
    public final int kind;
    private int resumeLabel;

    @SuppressWarnings("unchecked")
    public DispatchingSuspendLambda(Object first, Object second, Continuation<?> completion, int kind) {
        super(2, (Continuation<Object>) completion);
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation<?> completion) {
        return new DispatchingSuspendLambda(first, second, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((DispatchingSuspendLambda) create(scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultChecks.throwOnFailure(result);
        if (kind == 10) {
            ((AdTimerPresenter) first).showRemaining((String) second);
            return Unit.INSTANCE;
        }
        if (resumeLabel == 0) {
            resumeLabel = 1;
            Object sent = ((ScopedChannel) first).events.send(second, this);
            if (sent == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return sent;
            }
        }
        return Unit.INSTANCE;
    }
}
