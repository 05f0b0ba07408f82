package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Run when a queued task ends: kind 2 takes the task off the queue's remaining tasks. */
public final class TaskCompletion implements Function0<Object> {
    public final int kind;
    public final ReaderTask task;
    public final TaskQueue queue;

    public TaskCompletion(int kind, ReaderTask task, TaskQueue queue) {
        this.kind = kind;
        this.task = task;
        this.queue = queue;
    }

    @Override
    public Object invoke() {
        if (kind == 2) {
            queue.remaining.removeIf(entry -> entry == task || (entry instanceof QueuedEntry && ((QueuedEntry) entry).task == task));
        }
        return Unit.INSTANCE;
    }
}
