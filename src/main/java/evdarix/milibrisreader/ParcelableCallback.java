package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Wraps a local object in a binder so it can be handed across a remote interface; the other side
 * only passes it back, and the object is read from {@link #wrapped} in this process.
 */
public final class ParcelableCallback extends BinderStub implements CameraCallbackToken {
    private static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    public final Object wrapped;

    public ParcelableCallback(Object wrapped) {
        super(DESCRIPTOR);
        this.wrapped = wrapped;
    }

    /** The wrapper has no remote calls of its own. */
    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        return false;
    }

    /** The wrapper a reply carries; the reply is recycled. */
    public static CameraCallbackToken readFrom(final Parcel reply) {
        CameraCallbackToken wrapper = asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    /** The wrapper behind a binder read from a parcel: this process's own, or a remote one. */
    public static CameraCallbackToken asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof CameraCallbackToken) {
            return (CameraCallbackToken) local;
        }
        return new CameraCallbackToken() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
