/*
 * Client-side Binder proxy that packs each update request into a Parcel and sends it to a remote
 * service as a one-way transaction. Both methods write the interface token, the name, the extras
 * Bundle and the callback binder in that fixed order, which the receiving side has to read back in
 * the same order. They differ only in transaction code, 2 or 3.
 */
package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppUpdateServiceProxy implements AppUpdateService, IInterface {
    public final IBinder remoteBinder;

    public AppUpdateServiceProxy(IBinder remoteBinder) {
        super();
        this.remoteBinder = remoteBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remoteBinder;
    }

    @Override
    public final void sendUpdateInfoRequest(String name, Bundle extras, UpdateInfoCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
        data.writeString(name);
        int marker = ParcelUtils.MARKER;
        // The 1 written before the Bundle is the usual Parcel flag that a non-null Parcelable
        // follows; extras must not be null, since it is dereferenced on the next line.
        data.writeInt(1);
        extras.writeToParcel(data, 0);
        data.writeStrongBinder(callback);
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY, so transact does not wait and no reply Parcel is
            // passed; any answer can only arrive through the callback binder. The finally block
            // recycles the Parcel even when transact throws.
            this.remoteBinder.transact(2, data, null, 1);
        }
        finally {
            data.recycle();
        }
    }

    @Override
    public final void sendUpdateRequest(String name, Bundle extras, UpdateRequestCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
        data.writeString(name);
        int marker = ParcelUtils.MARKER;
        data.writeInt(1);
        extras.writeToParcel(data, 0);
        data.writeStrongBinder(callback);
        try {
            this.remoteBinder.transact(3, data, null, 1);
        }
        finally {
            data.recycle();
        }
    }
}
