package evdarix.milibrisreader;

import android.os.RemoteException;

/**
 * Receives the paid value of an ad impression.
 */
public interface PaidEventListener {
    void onPaidEvent(AdValueParcel adValue) throws RemoteException;

    boolean isEnabled() throws RemoteException;
}
