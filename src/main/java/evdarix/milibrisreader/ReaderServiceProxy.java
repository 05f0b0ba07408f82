/*
 * Client side of a binder interface. Each method takes a fresh parcel from the base class and
 * sends it through transactNoReply under a fixed code from 1 to 5. Only code 3 carries data, which
 * is the TransactionPayload written as a parcelable.
 */
package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ReaderServiceProxy extends BinderProxy implements ReaderService {
    public ReaderServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override
    public final void transactPayload(TransactionPayload payload) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtil.writeParcelable(data, payload);
        transactNoReply(3, data);
    }

    @Override
    public final void transactCode1() throws RemoteException {
        transactNoReply(1, obtainParcel());
    }

    @Override
    public final void transactCode2() throws RemoteException {
        transactNoReply(2, obtainParcel());
    }

    @Override
    public final void transactCode4() throws RemoteException {
        transactNoReply(4, obtainParcel());
    }

    @Override
    public final void transactCode5() throws RemoteException {
        transactNoReply(5, obtainParcel());
    }
}
