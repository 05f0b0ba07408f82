package evdarix.milibrisreader;

/** Work run once a task has completed, given the task; its return value continues the chain. */
public interface TaskContinuation {
    Object then(TaskHandle task);
}
