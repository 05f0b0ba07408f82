package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** A reward item that lives in the ad service, reached across its binder. */
public final class RewardItemProxy extends BinderProxy implements RewardItem {
    public RewardItemProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.rewarded.client.IRewardItem", 0);
    }

    @Override
    public final String getType() throws RemoteException {
        Parcel reply = transact(1, obtainParcel());
        String type = reply.readString();
        reply.recycle();
        return type;
    }

    @Override
    public final int getAmount() throws RemoteException {
        Parcel reply = transact(2, obtainParcel());
        int amount = reply.readInt();
        reply.recycle();
        return amount;
    }
}
