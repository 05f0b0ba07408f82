package evdarix.milibrisreader;

/**
 * Any other implementer that does not override postRunnable throws ClassCastException here.
 */
public interface RunnableExecutor {
    // Only DefaultReflectionAccessor implements this, so its executor runs the task.
    default void postRunnable(Runnable runnable) {
        ((DefaultRunnableExecutor) ((DefaultReflectionAccessor) this).executor).execute(runnable);
    }
}
