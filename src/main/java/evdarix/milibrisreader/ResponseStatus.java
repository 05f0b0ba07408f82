package evdarix.milibrisreader;

/** The status code a network response came back with. */
public final class ResponseStatus {
    public final int statusCode;

    public ResponseStatus(int statusCode) {
        this.statusCode = statusCode;
    }
}
