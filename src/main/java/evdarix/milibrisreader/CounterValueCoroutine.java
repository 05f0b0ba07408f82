/*
 * A coroutine body that works on a native shared counter found by the coordinator's counter
 * address. Kind 0 returns the current value, and any other kind increments the counter and returns
 * the new value. invoke calls create to build a fresh instance with the same coordinator, then
 * runs invokeSuspend on it with Unit. Each call therefore starts from a new coroutine state
 * instead of reusing this one.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import androidx.datastore.core.NativeSharedCounter;

public final class CounterValueCoroutine extends SuspendLambda implements BinaryFunction {

    /**
     * 0 means read; any other value means increment-and-read.
     */
    public final int kind;
    public final CounterCoordinator owner;

    public CounterValueCoroutine(CounterCoordinator coordinator, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.owner = coordinator;
    }

    /**
     * A nonzero kind becomes 1 in the copy, which invokeSuspend treats the same as any other
     * nonzero kind.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.kind;
        CounterCoordinator coordinator = this.owner;
        switch (i) {
            case 0:
                return new CounterValueCoroutine(coordinator, continuation, 0);
            default:
                return new CounterValueCoroutine(coordinator, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Unit unitValue = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                return ((CounterValueCoroutine) create(coroutineScope, continuation)).invokeSuspend(unitValue);
            default:
                return ((CounterValueCoroutine) create(coroutineScope, continuation)).invokeSuspend(unitValue);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        NativeSharedCounter nativeSharedCounter = MappedCounter.nativeCounter;
        CounterCoordinator coordinator = this.owner;
        // If the resumed result holds a failure, it is rethrown here before any native call is
        // made.
        ResultKt.throwOnFailure(obj);
        switch (i) {
            case 0:
                // Boxed as Integer because the coroutine body returns Object.
                return new Integer(nativeSharedCounter.nativeGetCounterValue(coordinator.counter.getValue().address));
            default:
                return new Integer(nativeSharedCounter.nativeIncrementAndGetCounterValue(coordinator.counter.getValue().address));
        }
    }
}
