package evdarix.milibrisreader;

/** A task that its creator completes, with a result or an exception. */
public final class TaskCompletionSource extends PendingTask {
    private final com.google.android.gms.tasks.TaskCompletionSource<Object> source;
    /** The task, as handed to those waiting for it. */
    public final PendingTask task = this;

    public TaskCompletionSource() {
        this(new com.google.android.gms.tasks.TaskCompletionSource<>());
    }

    private TaskCompletionSource(com.google.android.gms.tasks.TaskCompletionSource<Object> source) {
        super(source.getTask());
        this.source = source;
    }

    public void setResult(Object result) {
        source.setResult(result);
    }

    public void setException(Exception exception) {
        source.setException(exception);
    }
}
