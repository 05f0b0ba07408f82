package evdarix.milibrisreader;

/** An ad could not be fetched or shown; the load is reported as failed. */
public class AdException extends Exception {
    public AdException(String message) {
        super(message);
    }

    public AdException(String message, Throwable cause) {
        super(message, cause);
    }
}
