package evdarix.milibrisreader;

/** The answer of the billing service to a request: its response code (0 is OK) and a message. */
public final class BillingResponse {
    public final int responseCode;
    public final String debugMessage;

    public BillingResponse(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
