/*
 * Task that, when run, hands its stored request event to a call listener together with a new
 * Callback. The TaskHost constructor takes the host's executor and sets mode 1, while the
 * SourceHost one passes no executor and sets mode 0.
 */
package evdarix.milibrisreader;

public final class CallbackRunnable extends SerializedTask {
    public final int mode;
    public final ClientCallListener callback;
    public final RequestEvent request;

    public CallbackRunnable(TaskHost host, ClientCallListener callback, RequestEvent request) {
        super(host.executor, 1);
        this.mode = 1;
        this.callback = callback;
        this.request = request;
    }

    public CallbackRunnable(SourceHost host, ClientCallListener callback, RequestEvent request) {
        // The source gives only its id, no executor to run on.
        super(null, 1);
        this.mode = 0;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void runTask() {
        // Both branches call deliver with the stored request and a new empty anonymous Callback,
        // so the modes lead to the same kind of delivery.
        int i = this.mode;
        RequestEvent requestEvent = this.request;
        ClientCallListener request2 = this.callback;
        switch (i) {
            case 0:
                request2.deliver(requestEvent, new Callback() {
                });
                return;
            default:
                request2.deliver(requestEvent, new Callback() {
                });
                return;
        }
    }
}
