package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

/** Finds the undispatched coroutine a resumed continuation runs under, to keep its thread context. */
public final class ThreadContextUpdater {
    private ThreadContextUpdater() {
    }

    /**
     * The nearest {@link ThreadLocalContinuation} up the caller frames of the continuation, given the
     * thread context to restore when it resumes; null when the context has no {@link ContextKeys}
     * mark or the frames end first (a dispatched coroutine is no frame).
     */
    public static ThreadLocalContinuation updateUndispatchedCompletion(Continuation<?> continuation, CoroutineContext context, Object oldValue) {
        if (!(continuation instanceof CoroutineStackFrame) || context.get(ContextKeys.INSTANCE) == null) {
            return null;
        }
        CoroutineStackFrame frame = (CoroutineStackFrame) continuation;
        while ((frame = frame.getCallerFrame()) != null) {
            if (frame instanceof ThreadLocalContinuation) {
                ThreadLocalContinuation completion = (ThreadLocalContinuation) frame;
                completion.setThreadLocal(context, oldValue);
                return completion;
            }
        }
        return null;
    }
}
