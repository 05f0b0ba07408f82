package evdarix.milibrisreader;

/**
 * Hands a call's outcome to its callback on the callback executor: kind 9 the response, kind 10
 * the failure. The call given to the callback is the forwarding holder when it is a call.
 */
public final class ForwardingTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final ActionSource callback;
    public final Object outcome;

    public ForwardingTask(int kind, Object owner, ActionSource callback, Object outcome) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
        this.outcome = outcome;
    }

    @Override
    public void run() {
        Call call = this.owner instanceof Call ? (Call) this.owner : null;
        if (this.kind == 9) {
            this.callback.onResponse(call, (ApiResponse) this.outcome);
        } else {
            this.callback.onFailure(call, (Throwable) this.outcome);
        }
    }
}
