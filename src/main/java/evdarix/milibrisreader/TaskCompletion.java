package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Run when a queued task ends: kind 2 takes the task off the queue's remaining tasks. */
public final class TaskCompletion implements Function0<Object> {
    public final int kind;
    public final PositionedRect task;
    public final PriorityTaskScheduler queue;

    public TaskCompletion(int kind, PositionedRect task, PriorityTaskScheduler queue) {
        this.kind = kind;
        this.task = task;
        this.queue = queue;
    }

    @Override
    public Object invoke() {
        if (kind == 2) {
            queue.getRunningTasks().removeIf(entry -> entry.key == task);
        }
        return Unit.INSTANCE;
    }
}
