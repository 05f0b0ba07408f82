package evdarix.milibrisreader;

/** Failure of the realtime configuration stream, with the HTTP status and an error code. */
public final class RealtimeException extends Exception {
    public final int httpStatusCode;
    public final int code;

    public RealtimeException(int httpStatusCode, int code, String message) {
        super(message);
        this.httpStatusCode = httpStatusCode;
        this.code = code;
    }
}
