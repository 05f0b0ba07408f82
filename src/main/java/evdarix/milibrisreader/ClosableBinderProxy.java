package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls an interface of the ad service across its binder; a failed call is reported as an
 * unchecked error, and the parcels are always recycled.
 */
public abstract class ClosableBinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int kind;

    protected ClosableBinderProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /** A parcel that starts with this interface's token. */
    public final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /** Sends the call and waits for it to finish. */
    public final void transact(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new IllegalStateException("Remote call " + code + " failed", e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** Sends the call and returns the reply, positioned after the reported exception. */
    public final Parcel transactWithReply(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            reply.recycle();
            throw new IllegalStateException("Remote call " + code + " failed", e);
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
