package evdarix.milibrisreader;

/**
 * A call waiting for a remote service. Running it does its work in {@link #a()}; a failure goes
 * to the call's callback, if it has one.
 */
public abstract class PendingRemoteCall implements Runnable {
    public final CallbackHandle callback;

    protected PendingRemoteCall() {
        this(null);
    }

    protected PendingRemoteCall(CallbackHandle callback) {
        this.callback = callback;
    }

    /** The work of the call. */
    public abstract void a();

    @Override
    public final void run() {
        try {
            a();
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.setException(e);
            }
        }
    }
}
