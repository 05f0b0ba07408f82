package evdarix.milibrisreader;

import java.util.ArrayDeque;

/**
 * Runs the view hierarchy publishing tasks one after another, and remembers the last JSON
 * published so an unchanged one is not sent again.
 */
public final class JsonStateHolder {
    public Object lastJson;
    private final ArrayDeque<BaseAsyncTask> pending = new ArrayDeque<>();
    private BaseAsyncTask running;

    /** Queues the task; it starts once the tasks before it have finished. */
    public synchronized void enqueue(BaseAsyncTask task) {
        pending.add(task);
        if (running == null) {
            startNext();
        }
    }

    /** Called by a task when its result was handled: the next queued task starts. */
    public synchronized void onTaskFinished(BaseAsyncTask task) {
        if (running == task) {
            running = null;
            startNext();
        }
    }

    private void startNext() {
        running = pending.poll();
        if (running != null) {
            running.execute();
        }
    }
}
