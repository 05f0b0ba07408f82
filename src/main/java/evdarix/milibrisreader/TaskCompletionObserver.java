package evdarix.milibrisreader;

/**
 * Emitter handed to a task's listeners: the task's outcome reaches the sink once.
 */
public final class TaskCompletionObserver extends DisposableEmitter {
    public TaskCompletionObserver(MenuSink downstream) {
        super(downstream);
    }
}
