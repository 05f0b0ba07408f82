package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that calls a client's consent callback: variant 0 after the displayed callbacks
 * were cleared, variant 1 on its own.
 */
public final class ClientCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0<Unit> callback;
    public final int variant;

    @SuppressWarnings("unchecked")
    public ClientCallbackCoroutine(Function0<Unit> callback, Continuation<?> completion, int variant) {
        super(2, (Continuation<Object>) completion);
        this.callback = callback;
        this.variant = variant;
    }

    @Override
    public Continuation create(Object value, Continuation<?> completion) {
        return new ClientCallbackCoroutine(callback, completion, variant);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ClientCallbackCoroutine) create(scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultChecks.throwOnFailure(result);
        callback.invoke();
        return Unit.INSTANCE;
    }
}
