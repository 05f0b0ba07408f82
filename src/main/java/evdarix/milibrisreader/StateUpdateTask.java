package evdarix.milibrisreader;

/**
 * Queued task that publishes a state to ad sessions: subclasses build the state in the background
 * and hand it to {@link #dispatchResult}, which lets the queue start its next task.
 */
public abstract class StateUpdateTask extends QueuedAsyncTask {

    public StateUpdateTask(TaskCallback callback) {
        super(callback);
    }

    /** Called with the published state once sessions have been told; starts the next queued task. */
    public void dispatchResult(String result) {
        startNextTask(result);
    }
}
