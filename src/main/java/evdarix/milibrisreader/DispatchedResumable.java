package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;

/**
 * A continuation resumed through its dispatcher: the result is kept in {@link #state} and the
 * continuation runs it when the dispatcher gets to this task.
 */
public final class DispatchedResumable implements ResumableContinuation, Runnable {
    public final ContextInterceptor dispatcher;
    public final ResumableContinuation continuation;
    public Object state;
    public int resumeMode;
    public Object countOrElement;

    public DispatchedResumable(ContextInterceptor dispatcher, ResumableContinuation continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        CoroutineContext context = continuation.getContext();
        if (dispatcher.isDispatchNeeded(context)) {
            state = result;
            resumeMode = 0;
            dispatcher.dispatch(context, this);
        } else {
            continuation.resumeWith(result);
        }
    }

    @Override
    public void run() {
        Object result = state;
        state = null;
        continuation.resumeWith(result);
    }

    /** A failure of the dispatch machinery, not of the coroutine: handed to the thread's handler. */
    public void handleFatalException(Throwable cause) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread,
                new IllegalStateException("Fatal exception in coroutines machinery for " + this, cause));
    }
}
