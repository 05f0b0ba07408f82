package evdarix.milibrisreader;

/**
 * A result handle; cancelling and registering a callback are left to subclasses.
 */
public abstract class PendingResult {
    public abstract void cancel();

    public abstract void setResultCallback(ResultCallback callback);
}
