package evdarix.milibrisreader;

/** The experiments could not be kept in step with the analytics store. */
public class AnalyticsException extends Exception {
    public AnalyticsException(String message) {
        super(message);
    }

    public AnalyticsException(String message, Exception cause) {
        super(message, cause);
    }
}
