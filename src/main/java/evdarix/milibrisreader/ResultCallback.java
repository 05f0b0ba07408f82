/*
 * Single-method callback handed one CallbackResult per onResult call.
 */
package evdarix.milibrisreader;

public interface ResultCallback {
    void onResult(CallbackResult result);
}
