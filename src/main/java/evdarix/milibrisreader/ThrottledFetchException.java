package evdarix.milibrisreader;

/** The configuration backend refused a fetch because the app fetched too often. */
public class ThrottledFetchException extends Exception {
    public final long throttleEndTimeMillis;

    public ThrottledFetchException(String message, long throttleEndTimeMillis) {
        super(message);
        this.throttleEndTimeMillis = throttleEndTimeMillis;
    }
}
