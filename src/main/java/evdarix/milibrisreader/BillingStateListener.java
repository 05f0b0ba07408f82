package evdarix.milibrisreader;

/** Told how setting up the connection to the billing service ended. */
public interface BillingStateListener {
    void onStateChanged(SetupResult result);
}
