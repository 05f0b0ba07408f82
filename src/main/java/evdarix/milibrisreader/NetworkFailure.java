package evdarix.milibrisreader;

/** A request that failed with an HTTP status code; the code is null when there was no response. */
public final class NetworkFailure {
    public final Integer statusCode;

    public NetworkFailure(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
