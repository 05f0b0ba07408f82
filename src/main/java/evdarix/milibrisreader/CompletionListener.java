package evdarix.milibrisreader;

/** Told once a task has completed, with the task. */
public interface CompletionListener {
    default void onComplete(TaskHandle task) {
        throw new UnsupportedOperationException("This listener takes no completed task");
    }
}
