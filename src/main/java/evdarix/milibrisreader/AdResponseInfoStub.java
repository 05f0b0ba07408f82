package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Turns a response-info binder received from the ad service into an {@link AdResponseInfo}. */
public final class AdResponseInfoStub {
    private AdResponseInfoStub() {
    }

    public static AdResponseInfo asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        return new AdResponseInfo(new Proxy(binder));
    }

    /** Calling side of the service's response info. */
    static final class Proxy extends BinderProxy implements ResponseInfoDelegate {
        Proxy(IBinder binder) {
            super(binder, "com.google.android.gms.ads.internal.client.IResponseInfo", 6);
        }

        @Override
        public String getResponseId() throws RemoteException {
            Parcel reply = transact(2, obtainParcel());
            String id = reply.readString();
            reply.recycle();
            return id;
        }

        @Override
        public Bundle getResponseExtras() throws RemoteException {
            Parcel reply = transact(5, obtainParcel());
            Bundle extras = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            reply.recycle();
            return extras;
        }
    }
}
