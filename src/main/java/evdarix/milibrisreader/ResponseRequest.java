package evdarix.milibrisreader;

/**
 * A request about to be sent by a client, and whether it is a web socket upgrade.
 */
public final class ResponseRequest {
    public final Object client;
    public final Object request;
    public final boolean forWebSocket;

    public ResponseRequest(Object client, Object request, boolean forWebSocket) {
        this.client = client;
        this.request = request;
        this.forWebSocket = forWebSocket;
    }
}
