package evdarix.milibrisreader;

/**
 * A future whose value is computed by a {@link #task}; cancelling it with interruption interrupts
 * the task.
 */
public class CombinedResultFuture extends BaseFuture {
    public volatile InterruptibleTaskBase task;

    @Override
    protected void afterDone() {
        InterruptibleTaskBase current = task;
        if (current != null && wasInterrupted()) {
            current.interruptTask();
        }
        task = null;
    }
}
