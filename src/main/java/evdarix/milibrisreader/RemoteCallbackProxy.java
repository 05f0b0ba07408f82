/*
 * Client-side Binder proxy for ItemResultCallback. Each method writes its single argument into a
 * parcel from obtainParcel and sends it through transactNoReply. Code 1 carries an item binder,
 * code 2 an int error code and code 3 an error parcel.
 */
package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteCallbackProxy extends BinderProxy implements ItemResultCallback {
    public RemoteCallbackProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override
    public final void onErrorParcel(ErrorParcel error) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeParcelable(parcel, error);
        transactNoReply(3, parcel);
    }

    @Override
    public final void onItem(RemoteItem item) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, item);
        transactNoReply(1, parcel);
    }

    @Override
    public final void onErrorCode(int i) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeInt(i);
        transactNoReply(2, parcel);
    }
}
