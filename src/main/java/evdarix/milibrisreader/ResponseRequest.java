package evdarix.milibrisreader;

/**
 * A request about to be sent by a client, and whether it is a web socket upgrade.
 */
public final class ResponseRequest implements ServiceRequest {
    public final Object client;
    public final Object request;
    public final boolean forWebSocket;

    public ResponseRequest(Object client, Object request, boolean forWebSocket) {
        this.client = client;
        this.request = request;
        this.forWebSocket = forWebSocket;
    }

    /** No client of this app sends such a request, so the call is refused. */
    @Override
    public void call(Object callback) {
        throw new UnsupportedOperationException("No client sends this request");
    }
}
