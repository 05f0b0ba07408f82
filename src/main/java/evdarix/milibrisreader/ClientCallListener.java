package evdarix.milibrisreader;

/** Listener of a call to a remote service: its headers, each message, and its close with a status and trailers. */
public abstract class ClientCallListener {
    public void onHeaders(Callback headers) {
    }

    public void onMessage(Object message) {
    }

    public void onReady() {
    }

    public abstract void onClose(RequestEvent status, Callback trailers);

    /** Ends the call with the given status. */
    public void deliver(RequestEvent status, Callback trailers) {
        onClose(status, trailers);
    }
}
