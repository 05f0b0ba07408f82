/*
 * Binder interface through which a remote peer registers a callback, receives a byte payload and
 * is told ready, error, completion and progress.
 */
package evdarix.milibrisreader;

import android.os.IInterface;

public interface RemoteStateCallback extends IInterface {
    void registerListener(ParcelableCallback listener);

    void sendPayload(byte[] payload);

    void notifyReady();

    void notifyError(int errorCode);

    void notifyCompleted();

    void notifyProgress(int progress);
}
