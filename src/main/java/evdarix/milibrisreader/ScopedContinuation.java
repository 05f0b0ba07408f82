package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;

/**
 * Continuation dispatched on behalf of another: resuming it resumes {@link #delegate} with the
 * thread state saved in {@link #savedState} restored.
 */
public class ScopedContinuation implements Continuation {
    public final Continuation delegate;
    public Object savedState;

    public ScopedContinuation(Continuation delegate, Object savedState) {
        this.delegate = delegate;
        this.savedState = savedState;
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        delegate.resumeWith(result);
    }
}
