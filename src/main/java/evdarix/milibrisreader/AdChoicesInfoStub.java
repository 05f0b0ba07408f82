package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.IInterface;

/** Turns a binder received from the ad service into a {@link AdChoicesInfo}. */
public final class AdChoicesInfoStub {
    private AdChoicesInfoStub() {
    }

    public static AdChoicesInfo asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
        if (local instanceof AdChoicesInfo) {
            return (AdChoicesInfo) local;
        }
        return new Proxy(binder);
    }

    /** Calling side of the remote object. */
    static final class Proxy extends BinderProxy implements AdChoicesInfo {
        Proxy(IBinder binder) {
            super(binder, "com.google.android.gms.ads.internal.formats.client.IAttributionInfo", 6);
        }
    }
}
