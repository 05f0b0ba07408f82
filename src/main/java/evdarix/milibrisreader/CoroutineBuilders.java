package evdarix.milibrisreader;

/**
 * Starts coroutines for Kotlin callers: a job launched in a scope, or a block run in another
 * context. Both hand on to {@link CoroutineLauncher}.
 */
public final class CoroutineBuilders {
    private CoroutineBuilders() {
    }

    /**
     * Launches the block in the scope. Bit 1 of defaults stands for no extra context, bit 2 for
     * the default start.
     */
    public static kotlinx.coroutines.Job launch(Object scope, Object context, Object start, Object block, int defaults) {
        return CoroutineLauncher.launchJob((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.CoroutineContext) context,
                (kotlinx.coroutines.CoroutineStart) start, (BinaryFunction) block, defaults);
    }

    /** Runs the block in the context and resumes the caller with its result. */
    public static Object withContext(Object context, Object block, Object continuation) {
        return CoroutineLauncher.runScoped((kotlin.coroutines.CoroutineContext) context, (BinaryFunction) block, (kotlin.coroutines.Continuation) continuation);
    }
}
