/*
 * Client-side binder proxy for a remote paid-event listener. onPaidEvent parcels the ad value and
 * sends transaction 1 without waiting for a reply; isEnabled sends transaction 2 and treats a
 * nonzero int in the reply as true.
 */
package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OnPaidEventListenerProxy extends BinderProxy implements PaidEventListener {

    public OnPaidEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnPaidEventListener", 6);
    }

    @Override
    public final void onPaidEvent(AdValueParcel adValue) throws RemoteException {
        Parcel request = obtainParcel();
        ParcelUtil.writeParcelable(request, adValue);
        transactNoReply(1, request);
    }

    @Override
    public final boolean isEnabled() throws RemoteException {
        Parcel reply = transact(2, obtainParcel());
        ClassLoader classLoader = ParcelUtil.classLoader;
        boolean enabled = reply.readInt() != 0;
        // The reply is read before it is recycled, since a recycled Parcel must not be used.
        reply.recycle();
        return enabled;
    }
}
