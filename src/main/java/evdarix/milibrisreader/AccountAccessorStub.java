package evdarix.milibrisreader;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The account accessor of another process, called through its binder. */
public final class AccountAccessorStub extends BinderProxy implements AccountAccessor {
    public AccountAccessorStub(IBinder remote, String descriptor, int variant) {
        super(remote, descriptor, variant);
    }

    @Override
    public Account zzb() throws RemoteException {
        Parcel reply = transact(2, obtainParcel());
        try {
            return reply.readInt() != 0 ? Account.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
        }
    }
}
