/*
 * Client-side Binder proxy for a remote mobile ads service. Each call sends a request parcel under
 * a fixed transaction code, reads the reply and then recycles it.
 */
package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MobileAdsServiceProxy extends BinderProxyBase implements IMobileAdsService {
    public MobileAdsServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override
    public final TaggedParcelable getLiteSdkVersion() throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        // Transaction code 1. The reply is read through the TaggedParcelable CREATOR before being
        // recycled, and it must not be touched afterwards.
        Parcel transact = transact(1, obtainParcel);
        TaggedParcelable taggedParcelable = (TaggedParcelable) ParcelUtil.readParcelable(transact, TaggedParcelable.CREATOR);
        transact.recycle();
        return taggedParcelable;
    }

    @Override
    public final AdapterCreator getAdapterCreator() throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        Parcel transact = transact(2, obtainParcel);
        // Code 2 replies with a binder, which the stub's asInterface turns into an AdapterCreator.
        AdapterCreator asInterface = AdapterCreatorStub.asInterface(transact.readStrongBinder());
        transact.recycle();
        return asInterface;
    }
}
