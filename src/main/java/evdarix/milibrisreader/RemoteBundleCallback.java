package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.RemoteException;

/** Remote callback that receives bundles over a binder, under two transaction codes. */
public interface RemoteBundleCallback {
    void sendPrimaryBundle(Bundle bundle) throws RemoteException;

    void sendSecondaryBundle(Bundle bundle) throws RemoteException;
}
