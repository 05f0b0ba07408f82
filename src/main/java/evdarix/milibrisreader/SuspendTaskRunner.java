/*
 * Coroutine that builds its body from a SuspendBlock at construction, with itself as completion.
 * run starts the body by intercepting it with the context's dispatcher and resuming it cancellably
 * with Unit.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;

public final class SuspendTaskRunner extends CoroutineBase {
    // The suspending block, bound to this coroutine as its completion
    public final Continuation coroutine;

    public SuspendTaskRunner(CoroutineContext context, BinaryFunction job) {
        super(context, false);
        this.coroutine = ((SuspendBlock) job).create(this, this);
    }

    @Override
    public final void run() {
        Continuation cont = this.coroutine;
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(cont);
            MediaQueueBuilder.resumeCancellable(Unit.INSTANCE, intercepted);
            return;
        } catch (Throwable e) {
            // A failure during start is first delivered to this coroutine as a failed result, then
            // rethrown to run's caller.
            this.resumeWith(kotlin.ResultKt.createFailure(e));
            throw e;
        }
    }
}
