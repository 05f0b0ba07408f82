package evdarix.milibrisreader;

/**
 * Outcome of a request to the store's billing service: its response code (0 for success) and a
 * message for debugging.
 */
public final class BillingOutcome {
    public final int responseCode;
    public final String debugMessage;

    public BillingOutcome(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
