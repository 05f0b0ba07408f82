package evdarix.milibrisreader;

/**
 * Told when the connection to the store's billing service is set up or lost.
 */
public interface BillingSetupListener {
    void onSetupFinished(BillingOutcome outcome);

    void onServiceDisconnected();
}
