/*
 * Binder-style callback interface that receives a result, a status update or an integer error
 * code.
 */
package evdarix.milibrisreader;

import android.os.IInterface;

public interface ClientCallback extends IInterface {
    void onResult(CallbackResult result);
    void onStatus(CallbackStatus status);
    void onError(int code);
}
