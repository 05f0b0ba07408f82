/*
 * Client-side binder proxy that sends a Bundle to a remote callback. Each method writes the bundle
 * as a typed object into a parcel from obtainParcel and passes it to transactNoReply, with code 1
 * for the primary bundle and code 2 for the secondary one.
 */
package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BundleCallbackProxy extends BinderProxy implements RemoteBundleCallback {

    @Override
    public final void sendPrimaryBundle(Bundle bundle) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeTypedObject(parcel, bundle);
        transactNoReply(1, parcel);
    }

    @Override
    public final void sendSecondaryBundle(Bundle bundle) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeTypedObject(parcel, bundle);
        transactNoReply(2, parcel);
    }

    public BundleCallbackProxy(IBinder binder, String descriptor, int flags) {
        super(binder, descriptor, flags);}
}
