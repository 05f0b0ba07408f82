package evdarix.milibrisreader;

import android.os.IInterface;
import android.os.RemoteException;

/** The ads SDK's service across the binder: its lite SDK version and its adapter creator. */
public interface IMobileAdsService extends IInterface {
    TaggedParcelable getLiteSdkVersion() throws RemoteException;

    AdapterCreator getAdapterCreator() throws RemoteException;
}
