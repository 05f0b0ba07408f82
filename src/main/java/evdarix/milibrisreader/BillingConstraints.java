package evdarix.milibrisreader;

/**
 * Result of an in-app message of the store: the response code, the kind of message shown and
 * whether it was handled.
 */
public final class BillingConstraints {
    /** Store response code; 1 means the subscription status was updated. */
    public final int status;
    public final int messageKind;
    public final boolean handled;

    public BillingConstraints(int status, int messageKind, boolean handled) {
        this.status = status;
        this.messageKind = messageKind;
        this.handled = handled;
    }
}
