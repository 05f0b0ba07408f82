package evdarix.milibrisreader;

/** How setting up the billing connection ended: the store's response code (0 is OK) and its message. */
public final class SetupResult {
    public final int responseCode;
    public final String debugMessage;

    public SetupResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
