/*
 * Binder proxy for IListCallback: onListReceived writes the list into a parcel as a typed list and
 * sends it with transaction code 1 through transactNoReply.
 */
package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class ListProxy extends BinderProxy implements IListCallback {
    public ListProxy(IBinder iBinder, String descriptor, int code) {
        super(iBinder, descriptor, code);
    }

    @Override
    public final void onListReceived(List list) throws RemoteException {
        Parcel parcel = obtainParcel();
        // writeTypedList needs Parcelable elements.
        parcel.writeTypedList(list);
        transactNoReply(1, parcel);
    }
}
