package evdarix.milibrisreader;

/**
 * An action waiting in a queue until the queue is flushed; or, built around a task helper, the
 * request to queue that helper's task.
 */
public final class QueuedAction implements Runnable {
    public final Runnable action;
    public final TaskCallback helper;

    public QueuedAction(Runnable action) {
        this.action = action;
        this.helper = null;
    }

    public QueuedAction(TaskCallback helper) {
        this.action = null;
        this.helper = helper;
    }

    @Override
    public void run() {
        if (action != null) {
            action.run();
        }
    }
}
