package evdarix.milibrisreader;

import java.util.concurrent.FutureTask;

/**
 * A unit of work waiting in a queue. A tile render submitted to the priority pool keeps its
 * prioritized task and its tile (the key it is cancelled by); other queues hand in their work
 * alone, which runs when it is a Runnable and is the task's result otherwise.
 */
public class QueuedTask extends FutureTask<Object> implements Comparable<QueuedTask> {
    public final Object work;
    public final PrioritizedTask task;
    public final PositionedRect tile;
    public final PositionedRect key;

    public QueuedTask(Object work) {
        super(() -> {
            if (work instanceof Runnable) {
                ((Runnable) work).run();
            }
            return work;
        });
        this.work = work;
        this.task = null;
        this.tile = null;
        this.key = null;
    }

    public QueuedTask(PrioritizedTask task, PositionedRect tile) {
        super(task, tile);
        this.work = task;
        this.task = task;
        this.tile = tile;
        this.key = tile;
    }

    /** Higher priorities first; work without a priority keeps its place. */
    @Override
    public int compareTo(QueuedTask other) {
        if (task == null || other.task == null) {
            return 0;
        }
        return task.compareTo(other.task);
    }
}
