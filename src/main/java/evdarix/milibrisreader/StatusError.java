package evdarix.milibrisreader;

/**
 * A remote call ended with a non-OK status; carries the status and the trailers received.
 */
public final class StatusError extends RuntimeException {
    public final RequestEvent status;
    public final Object trailers;

    public StatusError(RequestEvent status, Object trailers) {
        super(String.valueOf(status));
        this.status = status;
        this.trailers = trailers;
    }
}
