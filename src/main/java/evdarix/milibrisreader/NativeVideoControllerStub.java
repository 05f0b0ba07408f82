package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.IInterface;

/** Turns a binder received from the ad service into a {@link NativeVideoController}. */
public final class NativeVideoControllerStub {
    private NativeVideoControllerStub() {
    }

    public static NativeVideoController asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController");
        if (local instanceof NativeVideoController) {
            return (NativeVideoController) local;
        }
        return new Proxy(binder);
    }

    /** Calling side of the remote object. */
    static final class Proxy extends BinderProxy implements NativeVideoController {
        Proxy(IBinder binder) {
            super(binder, "com.google.android.gms.ads.internal.client.IVideoController", 6);
        }
    }
}
