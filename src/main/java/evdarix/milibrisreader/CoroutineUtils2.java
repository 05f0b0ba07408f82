package evdarix.milibrisreader;

public abstract class CoroutineUtils2 {

    /** Wraps the context in a scope, adding a new ScopeJob when the context has no UtilityDispatcher.KEY element. */
    public static final ContextBoundScope wrapWithDefault(ScopeContext coroutineContext) {
        return new ContextBoundScope(
            (coroutineContext.get(UtilityDispatcher.KEY) == null) ? coroutineContext.plus(new ScopeJob()) : coroutineContext);
    }

    /** Runs the block in a coroutine bound to the context of the given continuation. */
    public static final Object runInContext(BinaryFunction block, SuspendContinuation continuation) {
        return kotlinx.coroutines.CoroutineScopeKt.coroutineScope(block, continuation);
    }

    /** True when the byte is not a UTF-8 continuation byte. */
    public static boolean isCharStart(byte b) {
        return b > -65;
    }
}
