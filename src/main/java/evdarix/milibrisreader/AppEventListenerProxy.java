/*
 * A client-side binder proxy that sends app events, each a pair of strings, to a remote listener
 * found through the given interface descriptor.
 */
package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppEventListenerProxy extends BinderProxy implements AppEventListenerApi {
    public AppEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAppEventListener", 6);
    }

    @Override
    public final void onAppEvent(String str, String str2) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        parcel.writeString(str2);
        // The two strings go out in the order written as transaction code 1, and no reply parcel
        // is read back.
        transactNoReply(1, parcel);
    }
}
