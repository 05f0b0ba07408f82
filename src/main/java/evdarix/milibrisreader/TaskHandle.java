package evdarix.milibrisreader;

import java.util.concurrent.Executor;

/**
 * An asynchronous operation that completes once, with a result, an exception or cancellation,
 * and calls the listeners added to it on their executors.
 */
public abstract class TaskHandle {
    public abstract boolean isComplete();

    /** True when the operation was cancelled before it completed. */
    public abstract boolean isCanceled();

    /** True when the operation completed without exception and was not cancelled. */
    public abstract boolean isSuccessful();

    public abstract Object getResult();

    /** The exception the operation failed with, or null. */
    public abstract Exception getException();

    public abstract TaskHandle addOnCompleteListener(Executor executor, Object listener);

    public abstract TaskHandle addFailureListener(Executor executor, Object listener);

    public abstract TaskHandle addCancelListener(Executor executor, Object listener);
}
