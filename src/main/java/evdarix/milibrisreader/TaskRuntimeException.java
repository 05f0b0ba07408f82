package evdarix.milibrisreader;

/** Wraps the failure a task continuation met, so it can leave a method that declares no exception. */
public final class TaskRuntimeException extends RuntimeException {
    public TaskRuntimeException(Throwable cause) {
        super(cause);
    }
}
