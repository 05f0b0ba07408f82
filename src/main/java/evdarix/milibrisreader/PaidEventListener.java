package evdarix.milibrisreader;

/**
 * Receives the paid value of an ad impression.
 */
public interface PaidEventListener {
    void onPaidEvent(AdValueParcel adValue);

    boolean isEnabled();
}
