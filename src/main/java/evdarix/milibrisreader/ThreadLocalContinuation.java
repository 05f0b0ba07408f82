/*
 * Wraps a coroutine continuation so that a thread context installed for an undispatched start is
 * put back when the coroutine resumes. A per-thread slot holds the context and prior value saved
 * by setThreadLocal. afterResume restores and empties that slot, then enters the delegate's
 * context and resumes it. Afterwards it restores the thread unless an updater whose slot was
 * already emptied has taken over.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.coroutines.CoroutineContext;

public final class ThreadLocalContinuation extends ScopeCoroutine implements CoroutineStackFrame {
    public final ThreadLocal threadLocalValue;
    private volatile boolean threadLocalIsSet;

    public ThreadLocalContinuation(kotlin.coroutines.Continuation completion, CoroutineContext context) {
        // The context always ends up holding ContextKeys.INSTANCE; plus adds it only when it is
        // absent.
        super(completion, context.get(ContextKeys.INSTANCE) == null ? context.plus(ContextKeys.INSTANCE) : context);
        this.threadLocalValue = new ThreadLocal();
        // Without a dispatcher the thread context is captured here and restored on resume
        if (!(completion.getContext().get(kotlin.coroutines.ContinuationInterceptor.Key) instanceof kotlinx.coroutines.CoroutineDispatcher)) {
            // Updating and restoring at once leaves the thread as it was, but yields the value
            // that is saved for afterResume.
            Object updateThreadContext = CoroutineIntrinsics.updateThreadContext(context, null);
            CoroutineIntrinsics.restoreThreadContext(context, updateThreadContext);
            setThreadLocal(context, updateThreadContext);
        }
    }

    /**
     * Always empties this thread's slot; it returns false only when a value had been set and the
     * slot was already empty, which tells afterResume to skip its own restore.
     */
    public final boolean wasThreadLocalCleared() {
        boolean threadLocalAlreadyCleared = this.threadLocalIsSet && this.threadLocalValue.get() == null;
        this.threadLocalValue.remove();
        return !threadLocalAlreadyCleared;
    }

    /**
     * The pair lives in a ThreadLocal, so only the setting thread sees it; the volatile flag
     * records for all threads that some value was set.
     */
    public final void setThreadLocal(CoroutineContext context, Object oldValue) {
        this.threadLocalIsSet = true;
        this.threadLocalValue.set(new PurchaseInfo(context, oldValue));
    }

    @Override
    public final void afterResume(Object result) {
        if (this.threadLocalIsSet) {
            PurchaseInfo saved = (PurchaseInfo) this.threadLocalValue.get();
            if (saved != null) {
                CoroutineIntrinsics.restoreThreadContext((CoroutineContext) saved.first, saved.second);
            }
            this.threadLocalValue.remove();
        }
        Object unwrappedResult = ReaderUtils.unwrapValue(result);
        kotlin.coroutines.Continuation completion = this.delegate;
        CoroutineContext context = completion.getContext();
        Object oldValue = CoroutineIntrinsics.updateThreadContext(context, null);
        // An updater is obtained only when the delegate's context has thread elements; with
        // NO_THREAD_ELEMENTS there is nothing to hand over.
        ThreadLocalContinuation threadContextUpdater = oldValue != CoroutineIntrinsics.NO_THREAD_ELEMENTS ? ThreadContextUpdater.updateUndispatchedCompletion(completion, context, oldValue) : null;
        try {
            this.delegate.resumeWith(unwrappedResult);
        } finally {
            if (threadContextUpdater == null || threadContextUpdater.wasThreadLocalCleared()) {
                CoroutineIntrinsics.restoreThreadContext(context, oldValue);
            }
        }
    }

    /** The frame of the caller this coroutine resumes, so resumed code finds this coroutine. */
    @Override
    public CoroutineStackFrame getCallerFrame() {
        return delegate instanceof CoroutineStackFrame ? (CoroutineStackFrame) delegate : null;
    }

    @Override
    public StackTraceElement getStackTraceElement() {
        return null;
    }
}
