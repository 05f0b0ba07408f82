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
        transactNoReply(3, data);
    }

    @Override
    public final void transactCode1() {
        transactNoReply(1, obtainParcel());
    }

    @Override
    public final void transactCode2() {
        transactNoReply(2, obtainParcel());
    }

    @Override
    public final void transactCode4() {
        transactNoReply(4, obtainParcel());
    }

    @Override
    public final void transactCode5() {
        transactNoReply(5, obtainParcel());
    }
}
