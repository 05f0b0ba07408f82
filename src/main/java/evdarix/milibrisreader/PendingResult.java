package evdarix.milibrisreader;

/**
 * A result handle; cancelling and registering a callback are left to subclasses.
 */
public abstract class PendingResult {
    public abstract void cancel();

    public abstract void setResultCallback(ResultCallback callback);

    /** Hands the result, once it arrives, to the listener on the executor. */
    public PendingResult addOnSuccessListener(java.util.concurrent.Executor executor, SuccessListener listener) {
        setResultCallback(result -> executor.execute(() -> listener.onSuccess(result)));
        return this;
    }
}
