package evdarix.milibrisreader;

/** Billing results logged when a call to the billing service fails. */
public final class BillingErrors {
    /** The service failed while handling the call (response code ERROR). */
    public static final BillingResult SERVICE_ERROR = new BillingResult(6, "An internal error occurred.");

    private BillingErrors() {
    }
}
