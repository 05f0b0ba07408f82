package evdarix.milibrisreader;

/**
 * Moves running work to the foreground: it reaches the work's spec through the spec store, the
 * running worker through the processor, and runs the update on the task executor.
 */
public final class ForegroundUpdater {
    public final ExecutorHost executorHolder;
    public final WorkProcessor processor;
    public final Object workSpecDao;

    public ForegroundUpdater(ExecutorHost executorHolder, WorkProcessor processor, Object workSpecDao) {
        this.executorHolder = executorHolder;
        this.processor = processor;
        this.workSpecDao = workSpecDao;
    }
}
