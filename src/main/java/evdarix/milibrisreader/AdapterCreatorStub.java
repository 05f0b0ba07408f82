package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.IInterface;

/** Turns a binder handed back by the ads service into its mediation {@link AdapterCreator}. */
public final class AdapterCreatorStub {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.internal.mediation.client.IAdapterCreator";

    private AdapterCreatorStub() {
    }

    /** The local object when the binder lives in this process, else a proxy to it; null for null. */
    public static AdapterCreator asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof AdapterCreator ? (AdapterCreator) local : new Proxy(binder);
    }

    /** Calling side of an adapter creator in another process. */
    static final class Proxy extends BinderProxy implements AdapterCreator {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR, 0);
        }
    }
}
