package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;

/**
 * A coroutine started as a task: it runs in its context and, as the continuation of its own
 * body, keeps the outcome the body resumes it with.
 */
public abstract class CoroutineBase implements Continuation, Runnable {
    public final CoroutineContext context;
    public final boolean active;
    public Object result;
    public boolean completed;

    public CoroutineBase(CoroutineContext context, boolean active) {
        this.context = context;
        this.active = active;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object outcome) {
        this.result = outcome;
        this.completed = true;
    }
}
