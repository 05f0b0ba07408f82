package evdarix.milibrisreader;

/** Makes coroutine scopes from a context, and runs a block in a child scope of the caller. */
public final class Scopes {
    private Scopes() {
    }

    /** A scope over the context, given its own job when the context has none. */
    public static ContextBoundScope of(Object context) {
        return CoroutineUtils2.wrapWithDefault((kotlin.coroutines.CoroutineContext) context);
    }

    public static ContextBoundScope scopeOf(Object context) {
        return of(context);
    }

    public static ContextBoundScope create(Object context) {
        return of(context);
    }

    /** Runs the block in a scope bound to the caller's context. */
    public static Object withScope(Object block, Object continuation) {
        return CoroutineUtils2.runInContext((BinaryFunction) block, (SuspendContinuation) continuation);
    }
}
