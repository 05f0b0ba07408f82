package evdarix.milibrisreader;

/**
 * A continuation waiting on a task: once the task completes, the continuation runs with it and its
 * outcome completes {@link #source}.
 */
public final class ContinuationTask {
    public final TaskContinuation continuation;
    public final TaskCompletionSource source;

    public ContinuationTask(TaskContinuation continuation, TaskCompletionSource source) {
        this.continuation = continuation;
        this.source = source;
    }
}
