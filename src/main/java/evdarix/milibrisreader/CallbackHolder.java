package evdarix.milibrisreader;

/**
 * Holds the outcome of a callback-driven step: the result it ends (callback), the target it calls
 * and a callback still waiting to run.
 */
public final class CallbackHolder {
    public final int variant;
    public final AsyncResult callback = new AsyncResult();
    public Object target;
    public RequestCallback pendingCallback;

    public CallbackHolder(int variant) {
        this.variant = variant;
    }
}
