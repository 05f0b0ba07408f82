/*
 * Single-method callback that is handed a CallbackResult.
 */
package evdarix.milibrisreader;

public interface ResultCallback3 {

    void onResult(CallbackResult result);
}
