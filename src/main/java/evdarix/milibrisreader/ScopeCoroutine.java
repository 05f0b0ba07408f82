package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;

/**
 * Scope coroutine that runs a block on behalf of a caller and hands the block's result back to
 * the caller's continuation. A caller given as a project {@link Continuation} is kept in
 * {@link #continuation}, one given as a Kotlin continuation in {@link #delegate}.
 */
public class ScopeCoroutine implements Continuation {
    public final Continuation continuation;
    public final kotlin.coroutines.Continuation delegate;
    public final CoroutineContext context;

    public ScopeCoroutine(Continuation continuation, CoroutineContext context) {
        this.continuation = continuation;
        this.delegate = null;
        this.context = context;
    }

    public ScopeCoroutine(kotlin.coroutines.Continuation delegate, CoroutineContext context) {
        this.continuation = null;
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        afterResume(result);
    }

    /** Called when the scope completes from another thread than the block's own. */
    public void afterCompletion(Object result) {
        afterResume(result);
    }

    /** Resumes the caller with the result. */
    public void resume(Object result) {
        afterResume(result);
    }

    /** Hands the result to the caller's continuation. */
    public void afterResume(Object result) {
        if (continuation != null) {
            continuation.resumeWith(result);
        } else {
            delegate.resumeWith(result);
        }
    }
}
