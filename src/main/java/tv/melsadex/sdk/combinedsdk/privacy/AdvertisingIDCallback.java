/*
 * Receives the result of an advertising ID lookup: either the ID or the exception from a failure.
 */
package tv.melsadex.sdk.combinedsdk.privacy;

public interface AdvertisingIDCallback {
    void onAdvertisingIDReceived(String advertisingId);

    void onAdvertisingIDError(Exception exception);
}
