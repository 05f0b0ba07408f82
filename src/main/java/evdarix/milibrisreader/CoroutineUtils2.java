package evdarix.milibrisreader;

public abstract class CoroutineUtils2 {

    /** Wraps the context in a scope, adding a new job when the context has none. */
    public static final ContextBoundScope wrapWithDefault(kotlin.coroutines.CoroutineContext coroutineContext) {
        return new ContextBoundScope(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(coroutineContext).getCoroutineContext());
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
