package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calling side of a binder interface: writes the interface token, sends the call and reads back
 * the exception the other side reported.
 */
public class BinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    /** The last argument is the interface's call variant; calls are numbered by their own codes. */
    public BinderProxy(IBinder remote, String descriptor, int variant) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A parcel holding the interface token, ready for the call's arguments. */
    public final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the call and returns the reply, positioned after the reported exception. */
    public final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /** Sends the call, reads the reported exception and drops the reply. */
    public final void transactNoReply(int code, Parcel data) throws RemoteException {
        transact(code, data).recycle();
    }
}
