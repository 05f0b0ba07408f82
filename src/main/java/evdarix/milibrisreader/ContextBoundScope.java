package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;

/** A coroutine scope bound to one context: coroutines launched in it run with that context. */
public final class ContextBoundScope implements CoroutineScopeHandle {
    public final CoroutineContext context;

    public ContextBoundScope(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + context + ')';
    }
}
