/*
 * Binder interface whose six methods may each throw RemoteException, so every caller must handle a
 * failed or dead remote side on each call.
 */
package evdarix.milibrisreader;

import android.os.IInterface;
import android.os.RemoteException;

public interface PlaybackService extends IInterface {
    void onDataReceived(byte[] data) throws RemoteException;

    void onDestroy() throws RemoteException;

    void onErrorCode(int errorCode) throws RemoteException;

    void onStateChanged(int state) throws RemoteException;

    void release() throws RemoteException;

    void sendMessage(ParcelableCallback parcelableCallback, String message) throws RemoteException;
}
