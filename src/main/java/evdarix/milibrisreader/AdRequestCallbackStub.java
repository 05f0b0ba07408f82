package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.IInterface;

/** Turns a binder handed to the ads settings manager into its {@link AdRequestCallback}. */
public final class AdRequestCallbackStub {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.internal.mediation.client.IAdapterCreator";

    private AdRequestCallbackStub() {
    }

    /** The local object when the binder lives in this process, else a proxy to it; null for null. */
    public static AdRequestCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof AdRequestCallback ? (AdRequestCallback) local : new Proxy(binder);
    }

    /** Calling side of the callback in another process. */
    static final class Proxy extends BinderProxy implements AdRequestCallback {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR, 0);
        }
    }
}
