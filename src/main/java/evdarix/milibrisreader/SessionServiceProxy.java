/*
 * Client side of a binder interface for sessions: each call writes its arguments into a parcel and
 * sends it with a fixed transaction code, prewarm 1, endSession 2, open 3.
 */
package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class SessionServiceProxy extends BinderProxy implements SessionInterface
{
    @Override
    public final void endSession(final CameraCallbackToken cameraCallbackToken, final String s) throws RemoteException {
        // Arguments go in a fixed order, which the receiving side must read back in that same
        // order.
        final Parcel obtainParcel = this.obtainParcel();
        ParcelUtil.writeParcelable(obtainParcel, cameraCallbackToken);
        obtainParcel.writeString(s);
        this.transact(2, obtainParcel);
    }
    
    @Override
    public final void open(final CameraCallbackToken cameraCallbackToken, final String s, final String s2, final Bundle bundle, final boolean b, final IInterface sessionCallback) throws RemoteException {
        final Parcel obtainParcel = this.obtainParcel();
        ParcelUtil.writeParcelable(obtainParcel, cameraCallbackToken);
        obtainParcel.writeString(s);
        obtainParcel.writeString(s2);
        ParcelUtil.writeBundle(obtainParcel, bundle);
        // The boolean travels as an int, 1 for true and 0 for false.
        obtainParcel.writeInt(b ? 1 : 0);
        ParcelUtil.writeParcelable(obtainParcel, sessionCallback);
        this.transact(3, obtainParcel);
    }
    
    @Override
    public final void prewarm(final CameraCallbackToken cameraCallbackToken, final List list, final PrewarmCallback prewarmCallback) throws RemoteException {
        final Parcel obtainParcel = this.obtainParcel();
        ParcelUtil.writeParcelable(obtainParcel, cameraCallbackToken);
        // Written as a typed list, so every element must be Parcelable.
        obtainParcel.writeTypedList(list);
        ParcelUtil.writeParcelable(obtainParcel, prewarmCallback);
        this.transact(1, obtainParcel);
    }
    
    /**
     * Passes the binder, a string and an int straight to BinderProxy.
     */
    public SessionServiceProxy(final IBinder binder, final String s, final int n) {
        super(binder, s, n);
    }
}
