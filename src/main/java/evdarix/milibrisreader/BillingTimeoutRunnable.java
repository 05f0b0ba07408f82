package evdarix.milibrisreader;

/**
 * Runs when a billing request took too long: the listener gets the timeout result and no
 * purchases, so the check goes on as for a user without a subscription.
 */
public final class BillingTimeoutRunnable implements Runnable {
    public final int kind;
    public final BillingClient client;
    public final BillingEventListener listener;
    public final boolean retried;

    public BillingTimeoutRunnable(int kind, BillingClient client, BillingEventListener listener, boolean retried) {
        this.kind = kind;
        this.client = client;
        this.listener = listener;
        this.retried = retried;
    }

    @Override
    public void run() {
        listener.onQueryPurchasesResponse(new BillingResult(
                com.android.billingclient.api.BillingClient.BillingResponseCode.SERVICE_TIMEOUT, "Timeout"),
                BillingConstants.EMPTY_PURCHASES);
    }
}
