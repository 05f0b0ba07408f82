package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.IInterface;

/** Turns a binder received from the ad service into a {@link NativeAdImage}. */
public final class NativeAdImageStub {
    private NativeAdImageStub() {
    }

    public static NativeAdImage asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        if (local instanceof NativeAdImage) {
            return (NativeAdImage) local;
        }
        return new Proxy(binder);
    }

    /** Calling side of the remote object. */
    static final class Proxy extends BinderProxy implements NativeAdImage {
        Proxy(IBinder binder) {
            super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdImage", 6);
        }
    }
}
