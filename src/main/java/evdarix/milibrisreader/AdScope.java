package evdarix.milibrisreader;

/**
 * The dispatcher that ad work and the music service launch their coroutines in: the shared
 * pool for blocking work, at most 64 blocks at once. Every name the callers use is this one object.
 */
public final class AdScope extends ContextInterceptor implements ScopeContext, ContextElement {
    public static final AdScope INSTANCE = new AdScope();
    public static final ScopeContext context = INSTANCE;
    public static final ScopeContext a = INSTANCE;
    public static final ScopeContext SCOPE = INSTANCE;

    private final ContextInterceptor pool = IoDispatcher.INSTANCE.limitedParallelism(64);

    private AdScope() {
    }

    @Override
    public ContextKey getKey() {
        return ContextKey.INTERCEPTOR;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        pool.dispatch(context, block);
    }

    @Override
    public ContextInterceptor limitedParallelism(int parallelism) {
        return pool.limitedParallelism(parallelism);
    }

    @Override
    public CoroutineContext plus(CoroutineContext other) {
        if (other == EmptyContext.INSTANCE) {
            return this;
        }
        return (CoroutineContext) other.fold(this, new FunctionDispatcher(1));
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        return key == ContextKey.INTERCEPTOR ? EmptyContext.INSTANCE : this;
    }

    @Override
    public String toString() {
        return "Dispatchers.IO";
    }
}
