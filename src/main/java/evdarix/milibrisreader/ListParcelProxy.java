/*
 * Sends a typed list across a binder: the list is written into a fresh parcel, and the parcel is
 * transacted.
 */
package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class ListParcelProxy extends RemoteProxy implements TypedListReceiver {
    @Override
    public final void setTypedList(List list) throws RemoteException {
        // The list is written after whatever obtainParcel has already placed in the parcel.
        Parcel parcel = obtainParcel();
        parcel.writeTypedList(list);
        transactParcel(parcel);
    }

    public ListParcelProxy(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
