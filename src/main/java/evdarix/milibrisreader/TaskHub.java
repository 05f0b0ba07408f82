package evdarix.milibrisreader;

import java.util.concurrent.ConcurrentLinkedQueue;

/** The shared queue posted tasks are put on, in order. No file takes tasks off it. */
public final class TaskHub {
    public static final TaskHub INSTANCE = new TaskHub();
    public final PendingQueue queue = new PendingQueue();

    /** Tasks in the order they were enqueued. */
    public static final class PendingQueue {
        public final ConcurrentLinkedQueue<PendingTask> tasks = new ConcurrentLinkedQueue<>();

        public void enqueue(PendingTask task) {
            tasks.add(task);
        }
    }
}
