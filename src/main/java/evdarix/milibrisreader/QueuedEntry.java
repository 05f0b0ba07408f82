package evdarix.milibrisreader;

/** An entry of a task queue: the task it waits to run. */
public final class QueuedEntry {
    public final ReaderTask task;

    public QueuedEntry(ReaderTask task) {
        this.task = task;
    }
}
