package evdarix.milibrisreader;

/** Told how setting up the connection to the billing service ended. */
public interface BillingStateListener {
    void onStateChanged(SetupResult result);

    /** The connection to the billing service was lost; by default told as a setup that ended so. */
    default void disableRunning() {
        onStateChanged(new SetupResult(com.android.billingclient.api.BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                "Billing service disconnected."));
    }
}
