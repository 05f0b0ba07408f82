/*
 * A two-argument suspending lambda that runs one suspending operation of a SuspendOwner, picked by
 * stateIndex: 0 load, 1 refresh, 2 sync, 3 prepare, 4 update, and any other index release. invoke
 * builds a fresh instance through create and starts it with invokeSuspend, so every call begins
 * with label 0. invokeSuspend moves label from 0 to 1 before calling the owner; if the owner
 * suspends, the marker is returned and the later resumption sees label 1, skips the call and
 * finishes with Unit.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class ContinuationLambda extends SuspendLambda implements BinaryFunction {
    /**
     * 0 before the owner call, 1 once it has been made; a resumed run with 1 only checks for
     * failure and returns Unit.
     */
    public int label;
    /**
     * Selects the owner operation; values outside 0 to 4 all run release.
     */
    public final int stateIndex;
    public final SuspendOwner owner;

    public ContinuationLambda(final SuspendOwner owner, final Continuation continuation, final int stateIndex) {
        // Arity 2 matches invoke taking a scope and a continuation.
        super(2, continuation);
        this.stateIndex = stateIndex;
        this.owner = owner;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // The index is copied to the new instance, except that any value outside 0 to 4 becomes 5;
        // for example 9 becomes 5, and both run release.
        switch (stateIndex) {
            case 4:
                return new ContinuationLambda(owner, continuation, 4);
            case 3:
                return new ContinuationLambda(owner, continuation, 3);
            case 2:
                return new ContinuationLambda(owner, continuation, 2);
            case 1:
                return new ContinuationLambda(owner, continuation, 1);
            case 0:
                return new ContinuationLambda(owner, continuation, 0);
            default:
                return new ContinuationLambda(owner, continuation, 5);
        }
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Every branch does the same thing; the fresh instance from create keeps a call from
        // reusing this one's label.
        switch (stateIndex) {
            case 5:
                return ((ContinuationLambda) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((ContinuationLambda) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((ContinuationLambda) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ContinuationLambda) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ContinuationLambda) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ContinuationLambda) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    // Invokes this suspending lambda in a suspending way
    @Override
    public final Object invokeSuspend(Object param1) {
        // Unit is the result unless the owner call reports suspension; any other value the owner
        // returns is discarded.
        Object object = Unit.INSTANCE;
        switch (stateIndex) {
            case 4: {
                int state = this.label;
                // Resuming with a failure rethrows it here before any state is checked.
                ResultKt.throwOnFailure(param1);
                if (state == 0) {
                    this.label = 1;
                    // Returning COROUTINE_SUSPENDED tells the caller to wait; the coroutine
                    // machinery calls invokeSuspend again when the owner resumes.
                    if (owner.update(this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        object = CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                }
                return object;
            }
            case 3: {
                int state = this.label;
                ResultKt.throwOnFailure(param1);
                if (state == 0) {
                    this.label = 1;
                    // Same steps as the update case, calling prepare.
                    if (owner.prepare(this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        object = CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                }
                return object;
            }
            case 2: {
                int state = this.label;
                ResultKt.throwOnFailure(param1);
                if (state == 0) {
                    this.label = 1;
                    // Same steps, calling sync.
                    if (owner.sync(this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        object = CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                }
                return object;
            }
            case 1: {
                int state = this.label;
                ResultKt.throwOnFailure(param1);
                if (state == 0) {
                    this.label = 1;
                    // Same steps, calling refresh.
                    if (owner.refresh(this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        object = CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                }
                return object;
            }
            case 0: {
                int state = this.label;
                ResultKt.throwOnFailure(param1);
                if (state == 0) {
                    this.label = 1;
                    // Same steps, calling load.
                    if (owner.load(this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        object = CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                }
                return object;
            }
            // Index 5, and any index not matched above, ends here and calls release.
            default: {
                int state = this.label;
                ResultKt.throwOnFailure(param1);
                if (state == 0) {
                    this.label = 1;
                    if (owner.release(this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        object = CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                }
                return object;
            }
        }
    }
}
