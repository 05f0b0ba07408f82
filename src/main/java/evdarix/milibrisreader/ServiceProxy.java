/*
 * Client-side binder proxy for PlaybackService: each method writes its arguments into a parcel
 * from obtainParcel and sends it with transactNoReply under a fixed transaction code. The codes 3
 * to 8 and the order of the written values must match what the receiving side reads, or it will
 * misread the parcel.
 */
package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy extends BinderProxy implements PlaybackService {
    public @Override void sendMessage(ParcelableCallback callback, String message) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelUtil.writeStrongInterface(parcel, callback);
        parcel.writeString(message);
        // A null string follows the message, so the receiver must read two strings in this order.
        parcel.writeString(null);
        this.transactNoReply(8, parcel);
    }

    public @Override void release() throws RemoteException {
        Parcel parcel = this.obtainParcel();
        // The only payload is a null int array.
        parcel.writeIntArray(null);
        this.transactNoReply(4, parcel);
    }

    public @Override void onDestroy() throws RemoteException {
        Parcel parcel = this.obtainParcel();
        // Sends a parcel with no arguments under code 3.
        this.transactNoReply(3, parcel);
    }

    public @Override void onDataReceived(byte[] data) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        parcel.writeByteArray(data);
        this.transactNoReply(5, parcel);
    }

    public @Override void onStateChanged(int state) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        parcel.writeInt(state);
        this.transactNoReply(6, parcel);
    }

    public @Override void onErrorCode(int errorCode) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        parcel.writeInt(errorCode);
        this.transactNoReply(7, parcel);
    }

    public ServiceProxy(IBinder binder, String descriptor, int flags) {
        super(binder, descriptor, flags);
    }
}
