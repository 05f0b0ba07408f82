package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Calling side of a one-call binder interface of Google Play services: the call is code 1. */
public class RemoteProxy extends BinderProxy implements RemoteInterface {
    public RemoteProxy(IBinder remote, String descriptor, int variant) {
        super(remote, descriptor, variant);
    }

    /** Sends the call with the arguments already written in parcel. */
    public final void transactParcel(Parcel parcel) throws RemoteException {
        transactNoReply(1, parcel);
    }

    /** Hands the callback's binder to the other side. */
    public final void sendCallback(IInterface callback) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeStrongBinder(callback.asBinder());
        transactParcel(parcel);
    }
}
