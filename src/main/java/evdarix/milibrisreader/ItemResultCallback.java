package evdarix.milibrisreader;

import android.os.IInterface;
import android.os.RemoteException;

/** Binder interface receiving one item, or an error as a code or as a parcel. */
public interface ItemResultCallback extends IInterface {
    void onItem(RemoteItem item) throws RemoteException;

    void onErrorCode(int code) throws RemoteException;

    void onErrorParcel(ErrorParcel error) throws RemoteException;
}
