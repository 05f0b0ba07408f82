package evdarix.milibrisreader;

/** Told when the billing service is set up (then in-app messages may show) or disconnected. */
public interface InAppMessageCallback {
    void onBillingSetupFinished(BillingResponse billingResponse);

    void onBillingServiceDisconnected();
}
