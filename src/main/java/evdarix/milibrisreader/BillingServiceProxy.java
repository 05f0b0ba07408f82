/*
 * Client-side Binder proxy for a billing service. Every method but one builds its request from
 * obtainParcel, writes an int (a fixed version or the caller's apiVersion), then strings and
 * Bundles, sends it with transact and a call code, reads a Bundle or an int from the reply, and
 * recycles the reply. launchBillingCallback runs its own transaction instead, so it can pass a
 * callback binder and check the reply for a remote exception. Any Bundle argument must be
 * non-null, or writeToParcel throws before anything is sent.
 */
package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class BillingServiceProxy extends BinderProxy implements ComponentContract {
    public BillingServiceProxy(IBinder iBinder, String str, int type) {
        super(iBinder, str, type);
    }

    public final Bundle getBuyIntentWithExtras(String str, String str2, Bundle bundle) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(9);
        data.writeString(str);
        data.writeString(str2);
        // The 1 flags the Bundle after it as present, the typed-parcelable layout a reader checks
        // before reading the Bundle's fields.
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        Parcel reply = transact(902, data);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        // The Bundle is read out before recycle, so these two lines must stay in this order. A
        // reply whose presence flag is 0 gives null.
        Bundle bundle2 = (Bundle) ParcelUtil.readTyped(reply, creator);
        reply.recycle();
        return bundle2;
    }

    public final Bundle getBuyIntent(String str, String str2, String str3) throws RemoteException {
        Parcel data = obtainParcel();
        // Version 3 is fixed here, and a null string is written after the three arguments.
        data.writeInt(3);
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        data.writeString(null);
        Parcel reply = transact(3, data);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelUtil.readTyped(reply, creator);
        reply.recycle();
        return bundle;
    }

    public final Bundle getBuyIntentForUpgrade(int apiVersion, String str, String str2, String currentSkuType, Bundle bundle) throws RemoteException {
        Parcel data = obtainParcel();
        // apiVersion comes first on the wire, whatever its place in the parameter list.
        data.writeInt(apiVersion);
        data.writeString(str);
        data.writeString(str2);
        data.writeString(currentSkuType);
        data.writeString(null);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        Parcel reply = transact(8, data);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle2 = (Bundle) ParcelUtil.readTyped(reply, creator);
        reply.recycle();
        return bundle2;
    }

    public final Bundle getPurchasesByType(String str, String str2) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(3);
        data.writeString(str);
        // The purchase type is always "subs", so this call can't query other types.
        data.writeString("subs");
        data.writeString(str2);
        Parcel reply = transact(4, data);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelUtil.readTyped(reply, creator);
        reply.recycle();
        return bundle;
    }

    public final Bundle getSubscriptionPurchasesExtra(String str, String str2, Bundle bundle, int apiVersion) throws RemoteException {
        Parcel data = obtainParcel();
        // apiVersion is last among the parameters but written first, like the other calls.
        data.writeInt(apiVersion);
        data.writeString(str);
        data.writeString("subs");
        data.writeString(str2);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        Parcel reply = transact(11, data);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle2 = (Bundle) ParcelUtil.readTyped(reply, creator);
        reply.recycle();
        return bundle2;
    }

    public final Bundle getPurchaseHistoryExtra(int apiVersion, String str, String str2, Bundle bundle, Bundle bundle2) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(apiVersion);
        data.writeString(str);
        data.writeString(str2);
        // Both Bundles get their own presence flag: 1, bundle, 1, bundle2.
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeInt(1);
        bundle2.writeToParcel(data, 0);
        Parcel reply = transact(901, data);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle3 = (Bundle) ParcelUtil.readTyped(reply, creator);
        reply.recycle();
        return bundle3;
    }

    public final void launchBillingCallback(String str, Bundle bundle, BillingCallback callback) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(12);
        data.writeString(str);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        // writeStrongBinder puts the callback object in the parcel, so the service can call back
        // into this process.
        data.writeStrongBinder(callback);
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes a blocking two-way call. readException then rethrows an exception the
            // service wrote into the reply.
            this.remote.transact(1201, data, reply, 0);
            reply.readException();
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            data.recycle();
            reply.recycle();
        }
    }

    public final int isBillingSupportedExtra(String str, String str2, Bundle bundle, int apiVersion) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(apiVersion);
        data.writeString(str);
        data.writeString(str2);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        Parcel reply = transact(10, data);
        // The result is read as a bare int, with no Bundle presence flag.
        int result = reply.readInt();
        reply.recycle();
        return result;
    }
}
