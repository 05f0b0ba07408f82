package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.Parcel;

public final class ReaderServiceProxy extends BinderProxy implements ReaderService {
    public ReaderServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override
    public final void transactPayload(TransactionPayload payload) {
        Parcel data = obtainParcel();
        ParcelUtil.writeParcelable(data, payload);
        sendTransaction(3, data);
    }

    @Override
    public final void transactCode1() {
        sendTransaction(1, obtainParcel());
    }

    @Override
    public final void transactCode2() {
        sendTransaction(2, obtainParcel());
    }

    @Override
    public final void transactCode4() {
        sendTransaction(4, obtainParcel());
    }

    @Override
    public final void transactCode5() {
        sendTransaction(5, obtainParcel());
    }
}
