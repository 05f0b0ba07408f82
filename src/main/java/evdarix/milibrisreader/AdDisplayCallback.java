package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.RemoteException;

/** Told across the ad service's binder when a full-screen ad is shown, dismissed or fails. */
public interface AdDisplayCallback {
    void onShown(Bundle bundle) throws RemoteException;

    void onDismissed(Bundle bundle) throws RemoteException;

    void onError(Bundle bundle) throws RemoteException;
}
